/*
 * Builds a typed holder for the activity_album_folder layout. inflate creates the tree, optionally
 * adds it to a parent, and passes it to bind, which finds four required views by ID and stores
 * them with the LinearLayout root in final fields. A missing ID stops binding with a
 * NullPointerException naming the first absent view, so callers get either a complete binding or
 * none.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ActivityAlbumFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleNextText;

  @NonNull
  public final TextView titleTitleText;

  private ActivityAlbumFolderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView titleNextText, @NonNull TextView titleTitleText) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.titleBarLayout = titleBarLayout;
    this.titleNextText = titleNextText;
    this.titleTitleText = titleTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the returned value is this layout's root
    // and not parent; parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_album_folder, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks run in the order recyclerview, title_bar_layout, title_next_text, title_title_text,
    // so if both title texts are missing only title_next_text is reported.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.title_next_text;
      TextView titleNextText = rootView.findViewById(id);
      if (titleNextText == null) {
        break missingId;
      }

      id = R.id.title_title_text;
      TextView titleTitleText = rootView.findViewById(id);
      if (titleTitleText == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's root has a
      // different type.
      return new ActivityAlbumFolderBinding((LinearLayout) rootView, recyclerview, titleBarLayout,
          titleNextText, titleTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
