/*
 * Inflates or wraps the item_album_grid layout and exposes its RelativeLayout root and three child
 * views: a plain View, a ScaleHeightImageView and an ImageView. Inflating and binding both end in
 * bind, the only caller of the private constructor, so every field of a returned instance is
 * non-null.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.ScaleHeightImageView;

public final class ItemAlbumGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View foregroundView;

  @NonNull
  public final ScaleHeightImageView imageview;

  @NonNull
  public final ImageView toggleImageview;

  private ItemAlbumGridBinding(@NonNull RelativeLayout rootView, @NonNull View foregroundView,
      @NonNull ScaleHeightImageView imageview, @NonNull ImageView toggleImageview) {
    this.rootView = rootView;
    this.foregroundView = foregroundView;
    this.imageview = imageview;
    this.toggleImageview = toggleImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params; use the
    // three-argument form to get params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives one code path for both
    // cases; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_album_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumGridBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.foreground_view;
      View foregroundView = rootView.findViewById(id);
      if (foregroundView == null) {
        break missingId;
      }

      id = R.id.imageview;
      // findViewById takes its type from the target variable, so a view of another class under
      // this id fails with ClassCastException instead of returning null.
      ScaleHeightImageView imageview = rootView.findViewById(id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.toggle_imageview;
      ImageView toggleImageview = rootView.findViewById(id);
      if (toggleImageview == null) {
        break missingId;
      }

      return new ItemAlbumGridBinding((RelativeLayout) rootView, foregroundView, imageview,
          toggleImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
