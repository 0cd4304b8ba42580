/*
 * Binds the images preview layout, with a FrameLayout root, to its LImageRImageTitle and
 * ExtendedViewPager children. inflate creates the root and delegates to bind, which resolves both
 * ids and builds the binding only when neither lookup returns null.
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
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.common.widget.viewpager.ExtendedViewPager;

public final class ActivityImagesPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LImageRImageTitle titleView;

  @NonNull
  public final ExtendedViewPager viewpager;

  private ActivityImagesPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull LImageRImageTitle titleView, @NonNull ExtendedViewPager viewpager) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root carries no parent-derived layout params and is not
   * attached; placing it is left to the caller.
   */
  @NonNull
  public static ActivityImagesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_images_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // title_view is checked before viewpager, so when both are absent only title_view is reported.
    missingId: {
      id = R.id.title_view;
      LImageRImageTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ExtendedViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind expects the root of this layout or another
      // FrameLayout holding the same ids.
      return new ActivityImagesPreviewBinding((FrameLayout) rootView, titleView, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
