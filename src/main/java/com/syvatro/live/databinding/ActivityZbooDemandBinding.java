/*
 * Holds direct references to every view of the activity_zboo_demand layout so callers can reach
 * them without their own lookups. Either inflate overload creates the view tree and hands its root
 * to bind, which finds each required view by ID in a fixed order and passes all of them to the
 * private constructor. If any lookup returns null, bind throws at once, so an instance exists only
 * when every field is filled. The root view also serves as the rootLayout field, so both fields
 * name one FrameLayout object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.presslayout.PressFrameLayout;
import com.syvatro.live.control.demand.SeekbarDotsView;
import com.syvatro.live.control.demand.SpeedSelectView;

/**
 * Instances come only from bind, because the constructor is private; every field is final and set
 * once, so a binding keeps pointing at the same views for its whole life.
 */
public final class ActivityZbooDemandBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayout, because bind casts the passed root
   * view and uses it for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView demandBottomFullscreenImageview;

  @NonNull
  public final PressFrameLayout demandBottomFullscreenLayout;

  @NonNull
  public final ImageView demandBottomKeytagImageview;

  @NonNull
  public final PressFrameLayout demandBottomKeytagLayout;

  @NonNull
  public final ImageView demandBottomKttImageview;

  @NonNull
  public final PressFrameLayout demandBottomKttLayout;

  @NonNull
  public final ConstraintLayout demandBottomLayout;

  /**
   * Typed as a plain View, so callers get only the base View API here and must cast before using
   * anything that belongs to a subclass.
   */
  @NonNull
  public final View demandBottomLayoutContainer;

  @NonNull
  public final PressFrameLayout demandBottomNofullscreenControl;

  @NonNull
  public final ImageView demandBottomNofullscreenControlimageview;

  @NonNull
  public final ImageView demandBottomTagArray;

  /**
   * Also a plain View, unlike the ImageView-typed close control in the portrait key-tag area.
   */
  @NonNull
  public final View demandBottomTagClose;

  @NonNull
  public final TextView demandBottomTagText;

  /**
   * A ConstraintLayout Group holds no children; it refers to other views by ID, so visibility
   * changes on it spread to every view it lists.
   */
  @NonNull
  public final Group demandBottomTagTextGroup;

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
  public final LinearLayout demandKeytagContainer;

  @NonNull
  public final LinearLayout demandMiddleLayout;

  @NonNull
  public final ImageView demandPortraitKeytagClose;

  @NonNull
  public final LinearLayout demandPortraitKeytagContainer;

  @NonNull
  public final TextView demandPortraitKeytagTextview;

  @NonNull
  public final ProgressBar demandProgressLoading;

  @NonNull
  public final SeekBar demandSeekbar;

  @NonNull
  public final SeekbarDotsView demandSeekbarDotsview;

  @NonNull
  public final ConstraintLayout demandSeekbarParent;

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
  public final TextView demandTopDefinitionTextview;

  @NonNull
  public final TextView demandTopDownloadedTextview;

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

  @NonNull
  public final FrameLayout keytagContainer;

  /**
   * Not looked up by ID: bind casts the root view itself, so this field and the private rootView
   * are the same object.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Unlike rootLayout, this is a descendant found by the root_temp_layout ID, so it is a separate
   * FrameLayout inside the root.
   */
  @NonNull
  public final FrameLayout rootTempLayout;

  /**
   * Its ID is camelCase, unlike the snake_case IDs of the other views, and bind looks it up by
   * exactly that name.
   */
  @NonNull
  public final SpeedSelectView speedSelectView;

  /**
   * Receives views that bind has already checked for null, so it stores them without checks; the
   * parameter order must match the argument list in bind exactly, since most parameters share the
   * same few types and a swap would still compile.
   */
  private ActivityZbooDemandBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView demandBottomFullscreenImageview,
      @NonNull PressFrameLayout demandBottomFullscreenLayout,
      @NonNull ImageView demandBottomKeytagImageview,
      @NonNull PressFrameLayout demandBottomKeytagLayout,
      @NonNull ImageView demandBottomKttImageview, @NonNull PressFrameLayout demandBottomKttLayout,
      @NonNull ConstraintLayout demandBottomLayout, @NonNull View demandBottomLayoutContainer,
      @NonNull PressFrameLayout demandBottomNofullscreenControl,
      @NonNull ImageView demandBottomNofullscreenControlimageview,
      @NonNull ImageView demandBottomTagArray, @NonNull View demandBottomTagClose,
      @NonNull TextView demandBottomTagText, @NonNull Group demandBottomTagTextGroup,
      @NonNull TextView demandCurrentTimeTextview, @NonNull ImageView demandGestureTipsImage,
      @NonNull FrameLayout demandGestureTipsLayout, @NonNull TextView demandGestureTipsNumText,
      @NonNull TextView demandGestureTipsText, @NonNull LinearLayout demandKeytagContainer,
      @NonNull LinearLayout demandMiddleLayout, @NonNull ImageView demandPortraitKeytagClose,
      @NonNull LinearLayout demandPortraitKeytagContainer,
      @NonNull TextView demandPortraitKeytagTextview, @NonNull ProgressBar demandProgressLoading,
      @NonNull SeekBar demandSeekbar, @NonNull SeekbarDotsView demandSeekbarDotsview,
      @NonNull ConstraintLayout demandSeekbarParent,
      @NonNull TextView demandSeekbarTipsCurrentText,
      @NonNull TextView demandSeekbarTipsDurationText, @NonNull ImageView demandSeekbarTipsImage,
      @NonNull LinearLayout demandSeekbarTipsLayout, @NonNull ImageView demandTipsImageview,
      @NonNull LinearLayout demandTipsLayout, @NonNull TextView demandTipsText,
      @NonNull ImageView demandToggleImageview, @NonNull ImageView demandTopBackImage,
      @NonNull TextView demandTopDefinitionTextview,
      @NonNull TextView demandTopDownloadedTextview, @NonNull LinearLayout demandTopLayout,
      @NonNull TextView demandTopSpeedTextview, @NonNull LinearLayout demandTopTitleLayout,
      @NonNull TextView demandTopTitleTextview, @NonNull TextView demandTotalTimeTextview,
      @NonNull FrameLayout keytagContainer, @NonNull FrameLayout rootLayout,
      @NonNull FrameLayout rootTempLayout, @NonNull SpeedSelectView speedSelectView) {
    // Keeps the root apart from the public rootLayout field so getRoot can return it through the
    // ViewBinding interface with the narrower FrameLayout type.
    this.rootView = rootView;
    this.demandBottomFullscreenImageview = demandBottomFullscreenImageview;
    this.demandBottomFullscreenLayout = demandBottomFullscreenLayout;
    this.demandBottomKeytagImageview = demandBottomKeytagImageview;
    this.demandBottomKeytagLayout = demandBottomKeytagLayout;
    this.demandBottomKttImageview = demandBottomKttImageview;
    this.demandBottomKttLayout = demandBottomKttLayout;
    this.demandBottomLayout = demandBottomLayout;
    this.demandBottomLayoutContainer = demandBottomLayoutContainer;
    this.demandBottomNofullscreenControl = demandBottomNofullscreenControl;
    this.demandBottomNofullscreenControlimageview = demandBottomNofullscreenControlimageview;
    this.demandBottomTagArray = demandBottomTagArray;
    this.demandBottomTagClose = demandBottomTagClose;
    this.demandBottomTagText = demandBottomTagText;
    this.demandBottomTagTextGroup = demandBottomTagTextGroup;
    this.demandCurrentTimeTextview = demandCurrentTimeTextview;
    this.demandGestureTipsImage = demandGestureTipsImage;
    this.demandGestureTipsLayout = demandGestureTipsLayout;
    this.demandGestureTipsNumText = demandGestureTipsNumText;
    this.demandGestureTipsText = demandGestureTipsText;
    this.demandKeytagContainer = demandKeytagContainer;
    this.demandMiddleLayout = demandMiddleLayout;
    this.demandPortraitKeytagClose = demandPortraitKeytagClose;
    this.demandPortraitKeytagContainer = demandPortraitKeytagContainer;
    this.demandPortraitKeytagTextview = demandPortraitKeytagTextview;
    this.demandProgressLoading = demandProgressLoading;
    this.demandSeekbar = demandSeekbar;
    this.demandSeekbarDotsview = demandSeekbarDotsview;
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
    this.demandTopDefinitionTextview = demandTopDefinitionTextview;
    this.demandTopDownloadedTextview = demandTopDownloadedTextview;
    this.demandTopLayout = demandTopLayout;
    this.demandTopSpeedTextview = demandTopSpeedTextview;
    this.demandTopTitleLayout = demandTopTitleLayout;
    this.demandTopTitleTextview = demandTopTitleTextview;
    this.demandTotalTimeTextview = demandTotalTimeTextview;
    this.keytagContainer = keytagContainer;
    this.rootLayout = rootLayout;
    this.rootTempLayout = rootTempLayout;
    this.speedSelectView = speedSelectView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root stored at construction, with no inflation or lookup on each call.
    return rootView;
  }

  @NonNull
  public static ActivityZbooDemandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout params the root would take from a parent
    // are not produced; use the three-argument form when the view will go into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZbooDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true, so the inflater still uses
    // parent to build layout params but returns the layout root itself rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.activity_zboo_demand, parent, false);
    // With attachToParent true, parent must be non-null: a null parent here makes addView throw a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups as a caller binding an existing view, so both paths share one set of
    // rules for missing views.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required ID; on success the returned binding wraps
   * that exact view, and on failure a NullPointerException names the first missing ID in lookup
   * order, not all of them.
   */
  @NonNull
  public static ActivityZbooDemandBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out
    // and its ID is reported in the exception below.
    int id;
    // The labeled block lets each failed check leave with a plain break, so the success path ends
    // in the return inside it and any code after the block runs only for a missing view.
    missingId: {
      // The id variable is set before each lookup, so when a break happens it still holds the ID
      // that was not found, which is what the exception reports.
      id = R.id.demand_bottom_fullscreen_imageview;
      // View.findViewById checks the view itself and then its descendants, and returns the first
      // match; if several views share an ID, only that first one is bound.
      ImageView demandBottomFullscreenImageview = rootView.findViewById(id);
      if (demandBottomFullscreenImageview == null) {
        break missingId;
      }

      id = R.id.demand_bottom_fullscreen_layout;
      PressFrameLayout demandBottomFullscreenLayout = rootView.findViewById(id);
      if (demandBottomFullscreenLayout == null) {
        break missingId;
      }

      id = R.id.demand_bottom_keytag_imageview;
      ImageView demandBottomKeytagImageview = rootView.findViewById(id);
      if (demandBottomKeytagImageview == null) {
        break missingId;
      }

      id = R.id.demand_bottom_keytag_layout;
      PressFrameLayout demandBottomKeytagLayout = rootView.findViewById(id);
      if (demandBottomKeytagLayout == null) {
        break missingId;
      }

      id = R.id.demand_bottom_ktt_imageview;
      ImageView demandBottomKttImageview = rootView.findViewById(id);
      if (demandBottomKttImageview == null) {
        break missingId;
      }

      id = R.id.demand_bottom_ktt_layout;
      PressFrameLayout demandBottomKttLayout = rootView.findViewById(id);
      if (demandBottomKttLayout == null) {
        break missingId;
      }

      id = R.id.demand_bottom_layout;
      // findViewById infers its type from the variable it is assigned to, so a view with this ID
      // that is not a ConstraintLayout fails here with a ClassCastException rather than the
      // missing-view exception.
      ConstraintLayout demandBottomLayout = rootView.findViewById(id);
      if (demandBottomLayout == null) {
        break missingId;
      }

      id = R.id.demand_bottom_layout_container;
      View demandBottomLayoutContainer = rootView.findViewById(id);
      if (demandBottomLayoutContainer == null) {
        break missingId;
      }

      id = R.id.demand_bottom_nofullscreen_control;
      PressFrameLayout demandBottomNofullscreenControl = rootView.findViewById(id);
      if (demandBottomNofullscreenControl == null) {
        break missingId;
      }

      id = R.id.demand_bottom_nofullscreen_controlimageview;
      ImageView demandBottomNofullscreenControlimageview = rootView.findViewById(id);
      if (demandBottomNofullscreenControlimageview == null) {
        break missingId;
      }

      id = R.id.demand_bottom_tag_array;
      ImageView demandBottomTagArray = rootView.findViewById(id);
      if (demandBottomTagArray == null) {
        break missingId;
      }

      id = R.id.demand_bottom_tag_close;
      View demandBottomTagClose = rootView.findViewById(id);
      if (demandBottomTagClose == null) {
        break missingId;
      }

      id = R.id.demand_bottom_tag_text;
      TextView demandBottomTagText = rootView.findViewById(id);
      if (demandBottomTagText == null) {
        break missingId;
      }

      id = R.id.demand_bottom_tag_text_group;
      // A Group is found like any other view, so it must exist in the tree even though it draws
      // nothing.
      Group demandBottomTagTextGroup = rootView.findViewById(id);
      if (demandBottomTagTextGroup == null) {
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

      id = R.id.demand_keytag_container;
      LinearLayout demandKeytagContainer = rootView.findViewById(id);
      if (demandKeytagContainer == null) {
        break missingId;
      }

      id = R.id.demand_middle_layout;
      LinearLayout demandMiddleLayout = rootView.findViewById(id);
      if (demandMiddleLayout == null) {
        break missingId;
      }

      id = R.id.demand_portrait_keytag_close;
      ImageView demandPortraitKeytagClose = rootView.findViewById(id);
      if (demandPortraitKeytagClose == null) {
        break missingId;
      }

      id = R.id.demand_portrait_keytag_container;
      LinearLayout demandPortraitKeytagContainer = rootView.findViewById(id);
      if (demandPortraitKeytagContainer == null) {
        break missingId;
      }

      id = R.id.demand_portrait_keytag_textview;
      TextView demandPortraitKeytagTextview = rootView.findViewById(id);
      if (demandPortraitKeytagTextview == null) {
        break missingId;
      }

      id = R.id.demand_progress_loading;
      ProgressBar demandProgressLoading = rootView.findViewById(id);
      if (demandProgressLoading == null) {
        break missingId;
      }

      id = R.id.demand_seekbar;
      // As in all these lookups, a null result and a wrong type fail in different ways: null
      // leaves the block, while a view of another class throws on the cast.
      SeekBar demandSeekbar = rootView.findViewById(id);
      if (demandSeekbar == null) {
        break missingId;
      }

      id = R.id.demand_seekbar_dotsview;
      // Custom view types follow the same rule, so the layout must declare this ID on a
      // SeekbarDotsView or a subclass of it.
      SeekbarDotsView demandSeekbarDotsview = rootView.findViewById(id);
      if (demandSeekbarDotsview == null) {
        break missingId;
      }

      id = R.id.demand_seekbar_parent;
      ConstraintLayout demandSeekbarParent = rootView.findViewById(id);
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

      id = R.id.demand_top_definition_textview;
      TextView demandTopDefinitionTextview = rootView.findViewById(id);
      if (demandTopDefinitionTextview == null) {
        break missingId;
      }

      id = R.id.demand_top_downloaded_textview;
      TextView demandTopDownloadedTextview = rootView.findViewById(id);
      if (demandTopDownloadedTextview == null) {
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

      id = R.id.demand_total_time_textview;
      TextView demandTotalTimeTextview = rootView.findViewById(id);
      if (demandTotalTimeTextview == null) {
        break missingId;
      }

      id = R.id.keytag_container;
      // The last ID-based lookup before the root cast; checks from here on follow the same
      // break-on-null pattern.
      FrameLayout keytagContainer = rootView.findViewById(id);
      if (keytagContainer == null) {
        break missingId;
      }

      // Casts without a lookup or null check; a root that is not a FrameLayout throws a
      // ClassCastException here, after all the earlier lookups have already succeeded.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // Checked after the root cast, so a wrong root type is reported before a missing
      // root_temp_layout would be.
      id = R.id.root_temp_layout;
      FrameLayout rootTempLayout = rootView.findViewById(id);
      if (rootTempLayout == null) {
        break missingId;
      }

      id = R.id.speedSelectView;
      // The last required view; once it is found, every constructor argument is non-null.
      SpeedSelectView speedSelectView = rootView.findViewById(id);
      if (speedSelectView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again for rootView and also passed as rootLayout, so both
      // constructor slots receive the same object.
      return new ActivityZbooDemandBinding((FrameLayout) rootView, demandBottomFullscreenImageview,
          demandBottomFullscreenLayout, demandBottomKeytagImageview, demandBottomKeytagLayout,
          demandBottomKttImageview, demandBottomKttLayout, demandBottomLayout,
          demandBottomLayoutContainer, demandBottomNofullscreenControl,
          demandBottomNofullscreenControlimageview, demandBottomTagArray, demandBottomTagClose,
          demandBottomTagText, demandBottomTagTextGroup, demandCurrentTimeTextview,
          demandGestureTipsImage, demandGestureTipsLayout, demandGestureTipsNumText,
          demandGestureTipsText, demandKeytagContainer, demandMiddleLayout,
          demandPortraitKeytagClose, demandPortraitKeytagContainer, demandPortraitKeytagTextview,
          demandProgressLoading, demandSeekbar, demandSeekbarDotsview, demandSeekbarParent,
          demandSeekbarTipsCurrentText, demandSeekbarTipsDurationText, demandSeekbarTipsImage,
          demandSeekbarTipsLayout, demandTipsImageview, demandTipsLayout, demandTipsText,
          demandToggleImageview, demandTopBackImage, demandTopDefinitionTextview,
          demandTopDownloadedTextview, demandTopLayout, demandTopSpeedTextview,
          demandTopTitleLayout, demandTopTitleTextview, demandTotalTimeTextview, keytagContainer,
          rootLayout, rootTempLayout, speedSelectView);
    }
    // getResourceName turns the int ID into its package:type/entry form, so a missing
    // demand_seekbar view is reported with its readable entry name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException even though nothing was dereferenced,
    // so callers that catch this type get the message that names the ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
