/*
 * Binds the bo2o_online_srcoll_whiteboard_control layout, whose FrameLayout root holds six
 * required views: three images, one text view and two linear layouts. inflate builds the layout
 * without attaching it through the inflater, adds it to the parent itself when asked, then hands
 * the root to bind. bind resolves each id in turn and builds the binding only when all six are
 * present; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

/**
 * Built only by bind, after all six views have been found, so no field is ever null.
 */
public final class Bo2oOnlineSrcollWhiteboardControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bo2oKeyboardImg;

  @NonNull
  public final TextView bo2oWbFinish;

  @NonNull
  public final LinearLayout bo2oWbPenColorLayout;

  @NonNull
  public final ImageView bo2oWbSwitchEraserImg;

  @NonNull
  public final LinearLayout bo2oWbSwitchLayout;

  @NonNull
  public final ImageView bo2oWbSwitchPenImg;

  private Bo2oOnlineSrcollWhiteboardControlBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bo2oKeyboardImg, @NonNull TextView bo2oWbFinish,
      @NonNull LinearLayout bo2oWbPenColorLayout, @NonNull ImageView bo2oWbSwitchEraserImg,
      @NonNull LinearLayout bo2oWbSwitchLayout, @NonNull ImageView bo2oWbSwitchPenImg) {
    this.rootView = rootView;
    this.bo2oKeyboardImg = bo2oKeyboardImg;
    this.bo2oWbFinish = bo2oWbFinish;
    this.bo2oWbPenColorLayout = bo2oWbPenColorLayout;
    this.bo2oWbSwitchEraserImg = bo2oWbSwitchEraserImg;
    this.bo2oWbSwitchLayout = bo2oWbSwitchLayout;
    this.bo2oWbSwitchPenImg = bo2oWbSwitchPenImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Bo2oOnlineSrcollWhiteboardControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Bo2oOnlineSrcollWhiteboardControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below so that the inflater returns the layout root, which bind
    // needs, rather than the parent; parent is touched there only when attachToParent is true.
    View root = inflater.inflate(R.layout.bo2o_online_srcoll_whiteboard_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Bo2oOnlineSrcollWhiteboardControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every lookup writes its id first, so a break carries the failing id out; the only normal
    // exit is the return at the end.
    missingId: {
      // Checked in field-name order: if bo2o_keyboard_img and bo2o_wb_finish were both absent,
      // only bo2o_keyboard_img would be reported.
      id = R.id.bo2o_keyboard_img;
      ImageView bo2oKeyboardImg = rootView.findViewById(id);
      if (bo2oKeyboardImg == null) {
        break missingId;
      }

      id = R.id.bo2o_wb_finish;
      TextView bo2oWbFinish = rootView.findViewById(id);
      if (bo2oWbFinish == null) {
        break missingId;
      }

      id = R.id.bo2o_wb_pen_color_layout;
      LinearLayout bo2oWbPenColorLayout = rootView.findViewById(id);
      if (bo2oWbPenColorLayout == null) {
        break missingId;
      }

      id = R.id.bo2o_wb_switch_eraser_img;
      ImageView bo2oWbSwitchEraserImg = rootView.findViewById(id);
      if (bo2oWbSwitchEraserImg == null) {
        break missingId;
      }

      id = R.id.bo2o_wb_switch_layout;
      LinearLayout bo2oWbSwitchLayout = rootView.findViewById(id);
      if (bo2oWbSwitchLayout == null) {
        break missingId;
      }

      id = R.id.bo2o_wb_switch_pen_img;
      ImageView bo2oWbSwitchPenImg = rootView.findViewById(id);
      if (bo2oWbSwitchPenImg == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new Bo2oOnlineSrcollWhiteboardControlBinding((FrameLayout) rootView, bo2oKeyboardImg,
          bo2oWbFinish, bo2oWbPenColorLayout, bo2oWbSwitchEraserImg, bo2oWbSwitchLayout,
          bo2oWbSwitchPenImg);
    }
    // getResourceName turns the stored integer id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
