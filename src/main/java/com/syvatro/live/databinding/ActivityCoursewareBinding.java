/*
 * Binds a layout with a FrameLayout root to twelve typed child views, which include custom web
 * view and frame layout classes. Either inflate overload builds the tree and passes it to bind.
 * bind looks up the children one by one, stops at the first missing id and throws with that id's
 * name. Otherwise it builds the binding through the private constructor. getRoot returns the
 * FrameLayout that bind received.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.AutoFit16vs9FrameLayout;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.bo2o.h5.BO2OCourseH5WebViewFix;

public final class ActivityCoursewareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView courseArrow;

  @NonNull
  public final BO2OCourseH5WebViewFix courseContent;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final ImageView fenping;

  @NonNull
  public final AutoFit16vs9FrameLayout h5Container;

  @NonNull
  public final ImageView note;

  @NonNull
  public final TextView positionTotal;

  /**
   * This field is typed as plain View, so any view class that carries this id passes the lookup.
   */
  @NonNull
  public final View showDialogView;

  @NonNull
  public final ImageView turnLeft;

  @NonNull
  public final ImageView turnRight;

  @NonNull
  public final BaseWebView webView;

  /**
   * The constructor is private and bind is its only caller, so all twelve views are non-null once
   * a binding exists.
   */
  private ActivityCoursewareBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView courseArrow, @NonNull BO2OCourseH5WebViewFix courseContent,
      @NonNull TextView courseTitle, @NonNull ImageView fenping,
      @NonNull AutoFit16vs9FrameLayout h5Container, @NonNull ImageView note,
      @NonNull TextView positionTotal, @NonNull View showDialogView, @NonNull ImageView turnLeft,
      @NonNull ImageView turnRight, @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.courseArrow = courseArrow;
    this.courseContent = courseContent;
    this.courseTitle = courseTitle;
    this.fenping = fenping;
    this.h5Container = h5Container;
    this.note = note;
    this.positionTotal = positionTotal;
    this.showDialogView = showDialogView;
    this.turnLeft = turnLeft;
    this.turnRight = turnRight;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoursewareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's XML layout params are not applied until some
    // container adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursewareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params for that
    // parent while addView below does the attaching. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_courseware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursewareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // id is assigned before every lookup, so a break leaves the failing view's id for the shared
    // error path. The checks run in the order shown. If both turn_left and web_view are absent,
    // the break happens at turn_left and only that id is reported.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.course_arrow;
      ImageView courseArrow = rootView.findViewById(id);
      if (courseArrow == null) {
        break missingId;
      }

      id = R.id.course_content;
      // findViewById has a generic return type, so the result lands directly in the custom type.
      // If a view with this id belongs to an unrelated class, the assignment throws a
      // ClassCastException instead of the missing-view error.
      BO2OCourseH5WebViewFix courseContent = rootView.findViewById(id);
      if (courseContent == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = rootView.findViewById(id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.fenping;
      ImageView fenping = rootView.findViewById(id);
      if (fenping == null) {
        break missingId;
      }

      id = R.id.h5_container;
      AutoFit16vs9FrameLayout h5Container = rootView.findViewById(id);
      if (h5Container == null) {
        break missingId;
      }

      id = R.id.note;
      ImageView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.position_total;
      TextView positionTotal = rootView.findViewById(id);
      if (positionTotal == null) {
        break missingId;
      }

      id = R.id.show_dialog_view;
      View showDialogView = rootView.findViewById(id);
      if (showDialogView == null) {
        break missingId;
      }

      id = R.id.turn_left;
      ImageView turnLeft = rootView.findViewById(id);
      if (turnLeft == null) {
        break missingId;
      }

      id = R.id.turn_right;
      ImageView turnRight = rootView.findViewById(id);
      if (turnRight == null) {
        break missingId;
      }

      id = R.id.web_view;
      BaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root cast runs last, after every child is found, so a root that is not a FrameLayout
      // throws a ClassCastException only when no child is missing.
      return new ActivityCoursewareBinding((FrameLayout) rootView, back, courseArrow, courseContent,
          courseTitle, fenping, h5Container, note, positionTotal, showDialogView, turnLeft,
          turnRight, webView);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
