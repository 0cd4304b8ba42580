/*
 * Binds a layout with a LinearLayout root to its crop image view and title bar. inflate builds the
 * tree, and bind checks both ids in turn, throwing with the name of the first one missing. If both
 * are found, bind builds the binding through the private constructor.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.cropper.CropImageView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropImageView cropImageview;

  @NonNull
  public final LImageRTextTitle titleView;

  /**
   * The constructor is private, so bind is its only caller, and both views are non-null.
   */
  private ActivityCropBinding(@NonNull LinearLayout rootView, @NonNull CropImageView cropImageview,
      @NonNull LImageRTextTitle titleView) {
    this.rootView = rootView;
    this.cropImageview = cropImageview;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still yields layout params for that parent. addView
    // attaches the root only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // id is set before each lookup. If crop_imageview is missing, title_view is never looked up
    // and the message names crop_imageview.
    missingId: {
      id = R.id.crop_imageview;
      CropImageView cropImageview = rootView.findViewById(id);
      if (cropImageview == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws a ClassCastException
      // only after both children are found.
      return new ActivityCropBinding((LinearLayout) rootView, cropImageview, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
