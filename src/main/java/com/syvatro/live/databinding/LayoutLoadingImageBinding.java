/*
 * Binds the layout_loading_image layout: a FrameLayout root, exposed again as rootLayout, with a
 * GifTipsView under gifTipsView and a ScaleHeightImageView under imageview. Both custom widgets
 * are required. bind looks them up in that order, throws a NullPointerException naming the first
 * missing one, and only then checks the root's type.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.ScaleHeightImageView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class LayoutLoadingImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final ScaleHeightImageView imageview;

  @NonNull
  public final FrameLayout rootLayout;

  private LayoutLoadingImageBinding(@NonNull FrameLayout rootView,
      @NonNull GifTipsView gifTipsView, @NonNull ScaleHeightImageView imageview,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.gifTipsView = gifTipsView;
    this.imageview = imageview;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the returned root is detached until a caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingImageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.gifTipsView;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.imageview;
      // The widget type is inferred from the variable, so a view of another class under this id
      // throws ClassCastException on assignment.
      ScaleHeightImageView imageview = rootView.findViewById(id);
      if (imageview == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a wrong root type is reported as
      // ClassCastException only once every child was found.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new LayoutLoadingImageBinding((FrameLayout) rootView, gifTipsView, imageview,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
