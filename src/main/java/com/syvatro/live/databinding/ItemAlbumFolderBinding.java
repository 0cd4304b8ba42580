/*
 * Inflates or wraps the item_album_folder layout and exposes its root LinearLayout plus four child
 * views (two TextViews, two ImageViews) as typed final fields. Both inflate overloads end in bind,
 * the only caller of the private constructor, so every field of a returned instance is non-null.
 * Callers either inflate a fresh tree or pass one they already hold to bind, then read the fields
 * or call getRoot.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemAlbumFolderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countTextview;

  @NonNull
  public final ImageView coverImageview;

  @NonNull
  public final ImageView currentFlagImageview;

  @NonNull
  public final TextView nameTextview;

  private ItemAlbumFolderBinding(@NonNull LinearLayout rootView, @NonNull TextView countTextview,
      @NonNull ImageView coverImageview, @NonNull ImageView currentFlagImageview,
      @NonNull TextView nameTextview) {
    this.rootView = rootView;
    this.countTextview = countTextview;
    this.coverImageview = coverImageview;
    this.currentFlagImageview = currentFlagImageview;
    this.nameTextview = nameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done separately below; when attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.item_album_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumFolderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.count_textview;
      TextView countTextview = rootView.findViewById(id);
      if (countTextview == null) {
        break missingId;
      }

      id = R.id.cover_imageview;
      ImageView coverImageview = rootView.findViewById(id);
      if (coverImageview == null) {
        break missingId;
      }

      id = R.id.current_flag_imageview;
      ImageView currentFlagImageview = rootView.findViewById(id);
      if (currentFlagImageview == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextview = rootView.findViewById(id);
      if (nameTextview == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemAlbumFolderBinding((LinearLayout) rootView, countTextview, coverImageview,
          currentFlagImageview, nameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
