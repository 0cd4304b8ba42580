/*
 * Binds the course_detail_empty_error_footer layout. inflate creates the tree and hands its
 * LinearLayout root to bind, which finds the tips view and the footer text in that order. bind
 * stores both with the root in an instance whose fields never change. The first absent child ends
 * binding with a NullPointerException naming its resource.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;

public final class CourseDetailEmptyErrorFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's CommonTipsView, so the view under this ID must be of that class, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final TextView footer;

  private CourseDetailEmptyErrorFooterBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTipsView commonTipsView, @NonNull TextView footer) {
    this.rootView = rootView;
    this.commonTipsView = commonTipsView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailEmptyErrorFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailEmptyErrorFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent then decides whether addView runs on parent.
    View root = inflater.inflate(R.layout.course_detail_empty_error_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailEmptyErrorFooterBinding bind(@NonNull View rootView) {
    // id holds the view looked up last; it is reported when that view is missing.
    int id;
    missingId: {
      id = R.id.common_tips_view;
      // Searched first, so if both children are missing, only this ID is reported.
      CommonTipsView commonTipsView = rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new CourseDetailEmptyErrorFooterBinding((LinearLayout) rootView, commonTipsView,
          footer);
    }
    // For example, when only the footer is missing, id is R.id.footer at the break, and that
    // resource name ends up in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
