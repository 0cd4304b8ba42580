/*
 * Holds the views of the dialog_bo2o_live_end_has_homework layout: an ImageView, four TextViews,
 * and the root LinearLayout, which also fills contentLayout. The inflate overloads create the tree
 * and hand it to bind. bind resolves the five views by id in field order and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class DialogBo2oLiveEndHasHomeworkBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also stores this same root view in contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView toCloseBtn;

  @NonNull
  public final TextView toHomeworkBtn;

  private DialogBo2oLiveEndHasHomeworkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgImage, @NonNull LinearLayout contentLayout, @NonNull TextView title,
      @NonNull TextView title1, @NonNull TextView toCloseBtn, @NonNull TextView toHomeworkBtn) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.contentLayout = contentLayout;
    this.title = title;
    this.title1 = title1;
    this.toCloseBtn = toCloseBtn;
    this.toHomeworkBtn = toHomeworkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBo2oLiveEndHasHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBo2oLiveEndHasHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the inflater only uses parent for layout params. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bo2o_live_end_has_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that already has these ids, not only one produced by inflate.
   */
  @NonNull
  public static DialogBo2oLiveEndHasHomeworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      // The cast comes after the bg_image lookup, so a root of another type throws a
      // ClassCastException before title is ever checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.to_close_btn;
      TextView toCloseBtn = rootView.findViewById(id);
      if (toCloseBtn == null) {
        break missingId;
      }

      id = R.id.to_homework_btn;
      TextView toHomeworkBtn = rootView.findViewById(id);
      if (toHomeworkBtn == null) {
        break missingId;
      }

      return new DialogBo2oLiveEndHasHomeworkBinding((LinearLayout) rootView, bgImage, contentLayout,
          title, title1, toCloseBtn, toHomeworkBtn);
    }
    // id is the lookup that returned null, since every break happens right after an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
