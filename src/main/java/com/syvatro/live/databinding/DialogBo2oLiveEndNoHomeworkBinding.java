/*
 * Holds the views of the dialog_bo2o_live_end_no_homework layout: two ImageViews, three TextViews,
 * and the root LinearLayout, which is reused as contentLayout. The inflate overloads build the
 * tree and delegate to bind. bind checks each id in field order and stops with a
 * NullPointerException at the first view it cannot find.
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

public final class DialogBo2oLiveEndNoHomeworkBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind stores in contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView goToComment;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Typed as ImageView here, so a layout that uses another view type for to_close_btn fails when
   * findViewById's result is assigned.
   */
  @NonNull
  public final ImageView toCloseBtn;

  private DialogBo2oLiveEndNoHomeworkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgImage, @NonNull LinearLayout contentLayout,
      @NonNull TextView goToComment, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull ImageView toCloseBtn) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.contentLayout = contentLayout;
    this.goToComment = goToComment;
    this.title1 = title1;
    this.title2 = title2;
    this.toCloseBtn = toCloseBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBo2oLiveEndNoHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBo2oLiveEndNoHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params during inflation; the addView below runs just when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_bo2o_live_end_no_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBo2oLiveEndNoHomeworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here, but only after
      // bg_image has been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.go_to_comment;
      TextView goToComment = rootView.findViewById(id);
      if (goToComment == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.to_close_btn;
      ImageView toCloseBtn = rootView.findViewById(id);
      if (toCloseBtn == null) {
        break missingId;
      }

      return new DialogBo2oLiveEndNoHomeworkBinding((LinearLayout) rootView, bgImage, contentLayout,
          goToComment, title1, title2, toCloseBtn);
    }
    // The name comes from the id of the lookup that broke out of the block, so it is the first
    // missing view in field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
