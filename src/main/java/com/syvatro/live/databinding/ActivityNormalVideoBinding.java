/*
 * Holds typed references to the views of the activity_normal_video layout, so callers do not
 * repeat id lookups. Callers either inflate the layout with one of the two inflate methods, both
 * of which end in bind, or call bind on a view tree they already have. bind resolves twenty-six
 * child views by id under the root and also casts the root itself for rootLayout. It stops with a
 * NullPointerException that names the first id it cannot find. Every field is final, so a binding
 * keeps pointing at the views it was built with.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.control.demand.SpeedSelectView;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class ActivityNormalVideoBinding implements ViewBinding {
  /**
   * The view that bind was given, kept as the FrameLayout that getRoot returns. The rootLayout
   * field below refers to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout demandBottomLayout;

  @NonNull
  public final TextView demandCurrentTimeTextview;

  @NonNull
  public final ImageView demandGestureTipsImage;

  @NonNull
  public final FrameLayout demandGestureTipsLayout;

  @NonNull
  public final TextView demandGestureTipsNumText;

  @NonNull
  public final TextView demandGestureTipsText;

  @NonNull
  public final LinearLayout demandMiddleLayout;

  @NonNull
  public final ProgressBar demandProgressLoading;

  @NonNull
  public final SeekBar demandSeekbar;

  @NonNull
  public final FrameLayout demandSeekbarParent;

  @NonNull
  public final TextView demandSeekbarTipsCurrentText;

  @NonNull
  public final TextView demandSeekbarTipsDurationText;

  @NonNull
  public final ImageView demandSeekbarTipsImage;

  @NonNull
  public final LinearLayout demandSeekbarTipsLayout;

  @NonNull
  public final ImageView demandTipsImageview;

  @NonNull
  public final LinearLayout demandTipsLayout;

  @NonNull
  public final TextView demandTipsText;

  @NonNull
  public final ImageView demandToggleImageview;

  @NonNull
  public final ImageView demandTopBackImage;

  @NonNull
  public final LinearLayout demandTopLayout;

  @NonNull
  public final TextView demandTopSpeedTextview;

  @NonNull
  public final LinearLayout demandTopTitleLayout;

  @NonNull
  public final TextView demandTopTitleTextview;

  @NonNull
  public final TextView demandTotalTimeTextview;

  /**
   * Not looked up by id: bind assigns it the root view itself, so it is the same instance as
   * rootView and as the result of getRoot.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout rootTempLayout;

  /**
   * The only field whose type is a project widget rather than an android.widget class. If the view
   * under that id has another class, bind's typed lookup throws ClassCastException.
   */
  @NonNull
  public final SpeedSelectView speedSelectView;

  /**
   * Stores each resolved view unchanged and does no lookup or null check of its own. The non-null
   * guarantee of every field therefore rests on bind having checked each view first.
   */
  private ActivityNormalVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout demandBottomLayout, @NonNull TextView demandCurrentTimeTextview,
      @NonNull ImageView demandGestureTipsImage, @NonNull FrameLayout demandGestureTipsLayout,
      @NonNull TextView demandGestureTipsNumText, @NonNull TextView demandGestureTipsText,
      @NonNull LinearLayout demandMiddleLayout, @NonNull ProgressBar demandProgressLoading,
      @NonNull SeekBar demandSeekbar, @NonNull FrameLayout demandSeekbarParent,
      @NonNull TextView demandSeekbarTipsCurrentText,
      @NonNull TextView demandSeekbarTipsDurationText, @NonNull ImageView demandSeekbarTipsImage,
      @NonNull LinearLayout demandSeekbarTipsLayout, @NonNull ImageView demandTipsImageview,
      @NonNull LinearLayout demandTipsLayout, @NonNull TextView demandTipsText,
      @NonNull ImageView demandToggleImageview, @NonNull ImageView demandTopBackImage,
      @NonNull LinearLayout demandTopLayout, @NonNull TextView demandTopSpeedTextview,
      @NonNull LinearLayout demandTopTitleLayout, @NonNull TextView demandTopTitleTextview,
      @NonNull TextView demandTotalTimeTextview, @NonNull FrameLayout rootLayout,
      @NonNull FrameLayout rootTempLayout, @NonNull SpeedSelectView speedSelectView) {
    this.rootView = rootView;
    this.demandBottomLayout = demandBottomLayout;
    this.demandCurrentTimeTextview = demandCurrentTimeTextview;
    this.demandGestureTipsImage = demandGestureTipsImage;
    this.demandGestureTipsLayout = demandGestureTipsLayout;
    this.demandGestureTipsNumText = demandGestureTipsNumText;
    this.demandGestureTipsText = demandGestureTipsText;
    this.demandMiddleLayout = demandMiddleLayout;
    this.demandProgressLoading = demandProgressLoading;
    this.demandSeekbar = demandSeekbar;
    this.demandSeekbarParent = demandSeekbarParent;
    this.demandSeekbarTipsCurrentText = demandSeekbarTipsCurrentText;
    this.demandSeekbarTipsDurationText = demandSeekbarTipsDurationText;
    this.demandSeekbarTipsImage = demandSeekbarTipsImage;
    this.demandSeekbarTipsLayout = demandSeekbarTipsLayout;
    this.demandTipsImageview = demandTipsImageview;
    this.demandTipsLayout = demandTipsLayout;
    this.demandTipsText = demandTipsText;
    this.demandToggleImageview = demandToggleImageview;
    this.demandTopBackImage = demandTopBackImage;
    this.demandTopLayout = demandTopLayout;
    this.demandTopSpeedTextview = demandTopSpeedTextview;
    this.demandTopTitleLayout = demandTopTitleLayout;
    this.demandTopTitleTextview = demandTopTitleTextview;
    this.demandTotalTimeTextview = demandTotalTimeTextview;
    this.rootLayout = rootLayout;
    this.rootTempLayout = rootTempLayout;
    this.speedSelectView = speedSelectView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so parent here only supplies the root's layout
    // parameters. Attaching separately means bind still receives the inflated root; the inflater
    // would return parent instead if it were asked to attach.
    View root = inflater.inflate(R.layout.activity_normal_video, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, carrying the layout parameters that were
      // produced during inflation.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the tree has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNormalVideoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labeled block is left early it still holds the id
    // that failed.
    int id;
    // A break skips the return and falls through to the error path after the block. Reaching the
    // end of the block means every lookup succeeded.
    missingId: {
      id = R.id.demand_bottom_layout;
      // findViewById searches rootView and its descendants and returns the first match. The result
      // is cast to the declared type, so a view of the wrong class under this id throws
      // ClassCastException instead of failing the null check.
      LinearLayout demandBottomLayout = rootView.findViewById(id);
      if (demandBottomLayout == null) {
        break missingId;
      }

      id = R.id.demand_current_time_textview;
      TextView demandCurrentTimeTextview = rootView.findViewById(id);
      if (demandCurrentTimeTextview == null) {
        break missingId;
      }

      id = R.id.demand_gesture_tips_image;
      ImageView demandGestureTipsImage = rootView.findViewById(id);
      if (demandGestureTipsImage == null) {
        break missingId;
      }

      id = R.id.demand_gesture_tips_layout;
      FrameLayout demandGestureTipsLayout = rootView.findViewById(id);
      if (demandGestureTipsLayout == null) {
        break missingId;
      }

      id = R.id.demand_gesture_tips_num_text;
      TextView demandGestureTipsNumText = rootView.findViewById(id);
      if (demandGestureTipsNumText == null) {
        break missingId;
      }

      id = R.id.demand_gesture_tips_text;
      TextView demandGestureTipsText = rootView.findViewById(id);
      if (demandGestureTipsText == null) {
        break missingId;
      }

      id = R.id.demand_middle_layout;
      LinearLayout demandMiddleLayout = rootView.findViewById(id);
      if (demandMiddleLayout == null) {
        break missingId;
      }

      id = R.id.demand_progress_loading;
      ProgressBar demandProgressLoading = rootView.findViewById(id);
      if (demandProgressLoading == null) {
        break missingId;
      }

      id = R.id.demand_seekbar;
      SeekBar demandSeekbar = rootView.findViewById(id);
      if (demandSeekbar == null) {
        break missingId;
      }

      // Only the id is checked, never the nesting: demand_seekbar and this parent bind the same
      // way wherever each one sits under the root.
      id = R.id.demand_seekbar_parent;
      FrameLayout demandSeekbarParent = rootView.findViewById(id);
      if (demandSeekbarParent == null) {
        break missingId;
      }

      id = R.id.demand_seekbar_tips_current_text;
      TextView demandSeekbarTipsCurrentText = rootView.findViewById(id);
      if (demandSeekbarTipsCurrentText == null) {
        break missingId;
      }

      id = R.id.demand_seekbar_tips_duration_text;
      TextView demandSeekbarTipsDurationText = rootView.findViewById(id);
      if (demandSeekbarTipsDurationText == null) {
        break missingId;
      }

      id = R.id.demand_seekbar_tips_image;
      ImageView demandSeekbarTipsImage = rootView.findViewById(id);
      if (demandSeekbarTipsImage == null) {
        break missingId;
      }

      id = R.id.demand_seekbar_tips_layout;
      LinearLayout demandSeekbarTipsLayout = rootView.findViewById(id);
      if (demandSeekbarTipsLayout == null) {
        break missingId;
      }

      id = R.id.demand_tips_imageview;
      ImageView demandTipsImageview = rootView.findViewById(id);
      if (demandTipsImageview == null) {
        break missingId;
      }

      id = R.id.demand_tips_layout;
      LinearLayout demandTipsLayout = rootView.findViewById(id);
      if (demandTipsLayout == null) {
        break missingId;
      }

      id = R.id.demand_tips_text;
      TextView demandTipsText = rootView.findViewById(id);
      if (demandTipsText == null) {
        break missingId;
      }

      id = R.id.demand_toggle_imageview;
      ImageView demandToggleImageview = rootView.findViewById(id);
      if (demandToggleImageview == null) {
        break missingId;
      }

      id = R.id.demand_top_back_image;
      ImageView demandTopBackImage = rootView.findViewById(id);
      if (demandTopBackImage == null) {
        break missingId;
      }

      id = R.id.demand_top_layout;
      LinearLayout demandTopLayout = rootView.findViewById(id);
      if (demandTopLayout == null) {
        break missingId;
      }

      id = R.id.demand_top_speed_textview;
      TextView demandTopSpeedTextview = rootView.findViewById(id);
      if (demandTopSpeedTextview == null) {
        break missingId;
      }

      id = R.id.demand_top_title_layout;
      LinearLayout demandTopTitleLayout = rootView.findViewById(id);
      if (demandTopTitleLayout == null) {
        break missingId;
      }

      id = R.id.demand_top_title_textview;
      TextView demandTopTitleTextview = rootView.findViewById(id);
      if (demandTopTitleTextview == null) {
        break missingId;
      }

      // Every lookup so far stops at the first failure, so the later ids are never searched. The
      // exception therefore names only the earliest missing id in this order, never all of them.
      id = R.id.demand_total_time_textview;
      TextView demandTotalTimeTextview = rootView.findViewById(id);
      if (demandTotalTimeTextview == null) {
        break missingId;
      }

      // The root serves as rootLayout with no lookup or null check. This cast throws
      // ClassCastException if rootView is not a FrameLayout, before root_temp_layout and
      // speedSelectView are searched at all.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.root_temp_layout;
      FrameLayout rootTempLayout = rootView.findViewById(id);
      if (rootTempLayout == null) {
        break missingId;
      }

      id = R.id.speedSelectView;
      SpeedSelectView speedSelectView = rootView.findViewById(id);
      if (speedSelectView == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView for getRoot and once as rootLayout, so both fields
      // point at the same FrameLayout.
      return new ActivityNormalVideoBinding((FrameLayout) rootView, demandBottomLayout,
          demandCurrentTimeTextview, demandGestureTipsImage, demandGestureTipsLayout,
          demandGestureTipsNumText, demandGestureTipsText, demandMiddleLayout,
          demandProgressLoading, demandSeekbar, demandSeekbarParent, demandSeekbarTipsCurrentText,
          demandSeekbarTipsDurationText, demandSeekbarTipsImage, demandSeekbarTipsLayout,
          demandTipsImageview, demandTipsLayout, demandTipsText, demandToggleImageview,
          demandTopBackImage, demandTopLayout, demandTopSpeedTextview, demandTopTitleLayout,
          demandTopTitleTextview, demandTotalTimeTextview, rootLayout, rootTempLayout,
          speedSelectView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, so a
    // missing seekbar shows up as a message ending in id/demand_seekbar rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by this exception, never by a null return, so bind never hands back a
    // binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
