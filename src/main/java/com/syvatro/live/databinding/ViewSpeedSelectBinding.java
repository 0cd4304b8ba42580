/*
 * Binds the speed selection layout: a LinearLayout root with a left touch View, a right content
 * LinearLayout and five TextViews for the speed options. inflate builds the tree detached,
 * optionally adds it to the parent, then calls bind. bind resolves all seven children by id in a
 * fixed order. It throws a NullPointerException naming the first id it could not find, so a built
 * binding holds every child.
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

public final class ViewSpeedSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts any view type that carries this id.
   */
  @NonNull
  public final View leftTouchView;

  @NonNull
  public final LinearLayout rightContentLayout;

  @NonNull
  public final TextView speed1Textview;

  @NonNull
  public final TextView speed2Textview;

  @NonNull
  public final TextView speed3Textview;

  @NonNull
  public final TextView speed4Textview;

  @NonNull
  public final TextView speed5Textview;

  private ViewSpeedSelectBinding(@NonNull LinearLayout rootView, @NonNull View leftTouchView,
      @NonNull LinearLayout rightContentLayout, @NonNull TextView speed1Textview,
      @NonNull TextView speed2Textview, @NonNull TextView speed3Textview,
      @NonNull TextView speed4Textview, @NonNull TextView speed5Textview) {
    this.rootView = rootView;
    this.leftTouchView = leftTouchView;
    this.rightContentLayout = rightContentLayout;
    this.speed1Textview = speed1Textview;
    this.speed2Textview = speed2Textview;
    this.speed3Textview = speed3Textview;
    this.speed4Textview = speed4Textview;
    this.speed5Textview = speed5Textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. attachToParent true needs a non-null parent, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.view_speed_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.left_touch_view;
      View leftTouchView = rootView.findViewById(id);
      if (leftTouchView == null) {
        break missingId;
      }

      id = R.id.right_content_layout;
      // findViewById searches the root and all its descendants, so this LinearLayout may sit at
      // any depth under the root.
      LinearLayout rightContentLayout = rootView.findViewById(id);
      if (rightContentLayout == null) {
        break missingId;
      }

      // The five speed TextViews are checked in order from speed_1 to speed_5, so when several are
      // absent the lowest number is reported.
      id = R.id.speed_1_textview;
      TextView speed1Textview = rootView.findViewById(id);
      if (speed1Textview == null) {
        break missingId;
      }

      id = R.id.speed_2_textview;
      TextView speed2Textview = rootView.findViewById(id);
      if (speed2Textview == null) {
        break missingId;
      }

      id = R.id.speed_3_textview;
      TextView speed3Textview = rootView.findViewById(id);
      if (speed3Textview == null) {
        break missingId;
      }

      id = R.id.speed_4_textview;
      TextView speed4Textview = rootView.findViewById(id);
      if (speed4Textview == null) {
        break missingId;
      }

      id = R.id.speed_5_textview;
      TextView speed5Textview = rootView.findViewById(id);
      if (speed5Textview == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast assumes the root is a LinearLayout.
      return new ViewSpeedSelectBinding((LinearLayout) rootView, leftTouchView, rightContentLayout,
          speed1Textview, speed2Textview, speed3Textview, speed4Textview, speed5Textview);
    }
    // Resolves the last id tried: for example, speed_3_textview when the first two speed views
    // were found and the third was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
