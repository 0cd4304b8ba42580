/*
 * Holds typed references to the views of the bo2o_new_activity layout, so callers reach each view
 * through a field rather than looking it up by id. Either inflate overload builds the layout and
 * hands its root to bind, or a caller passes an already inflated root straight to bind. bind
 * resolves every required id once, in a fixed order, and only then calls the private constructor,
 * so an instance exists only when all views were found. If any id is absent, no binding is made
 * and bind throws a NullPointerException that carries the resource name of the first missing id.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.presslayout.PressFrameLayout;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.bo2o.ui.RTCVideoView;
import com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard.OnlineWhiteboardControlView;

public final class Bo2oNewActivityBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; bind stores the same object here and in the
   * public rootLayout field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bo2oPermissionAudio;

  @NonNull
  public final ImageView bo2oPermissionCamera;

  @NonNull
  public final TextView bo2oPermissionTips;

  @NonNull
  public final FrameLayout bo2oPermissionTipsLayout;

  @NonNull
  public final ImageView bo2oTipsImageview;

  @NonNull
  public final LinearLayout bo2oTipsLayout;

  @NonNull
  public final TextView bo2oTipsText;

  @NonNull
  public final FrameLayout danmuContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView o2oBottomAddPictureImageview;

  @NonNull
  public final PressFrameLayout o2oBottomAddPictureLayout;

  @NonNull
  public final PressFrameLayout o2oBottomChatLayout;

  @NonNull
  public final TextView o2oBottomChatViewText;

  @NonNull
  public final PressFrameLayout o2oBottomEyeProtectionLayout;

  @NonNull
  public final PressFrameLayout o2oBottomKttLayout;

  @NonNull
  public final RelativeLayout o2oBottomLayout;

  @NonNull
  public final PressFrameLayout o2oBottomPaintModeLayout;

  @NonNull
  public final PressFrameLayout o2oBottomRefreshLayout;

  @NonNull
  public final TextView o2oBottomTimeTextview;

  @NonNull
  public final RTCVideoView o2oLocalVideoLayout;

  @NonNull
  public final GifTipsView o2oProgressLoading;

  @NonNull
  public final RTCVideoView o2oRemoteVideoLayout;

  @NonNull
  public final ImageView o2oTopBackImage;

  @NonNull
  public final LinearLayout o2oTopLayout;

  @NonNull
  public final LinearLayout o2oTopTitleLayout;

  @NonNull
  public final View o2oTopTitleLessonDivider;

  @NonNull
  public final TextView o2oTopTitleLessonTextview;

  @NonNull
  public final TextView o2oTopTitleTeacherTextview;

  @NonNull
  public final OnlineWhiteboardControlView o2oWhiteboardControlView;

  @NonNull
  public final ImageView oldStudentFlag;

  /**
   * Not found by id: bind sets it to the root view itself, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final PressFrameLayout textLayout;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout whiteBoardContainer;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned non-null.
   */
  private Bo2oNewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bo2oPermissionAudio, @NonNull ImageView bo2oPermissionCamera,
      @NonNull TextView bo2oPermissionTips, @NonNull FrameLayout bo2oPermissionTipsLayout,
      @NonNull ImageView bo2oTipsImageview, @NonNull LinearLayout bo2oTipsLayout,
      @NonNull TextView bo2oTipsText, @NonNull FrameLayout danmuContainer,
      @NonNull LinearLayout emptyContainer, @NonNull ImageView o2oBottomAddPictureImageview,
      @NonNull PressFrameLayout o2oBottomAddPictureLayout,
      @NonNull PressFrameLayout o2oBottomChatLayout, @NonNull TextView o2oBottomChatViewText,
      @NonNull PressFrameLayout o2oBottomEyeProtectionLayout,
      @NonNull PressFrameLayout o2oBottomKttLayout, @NonNull RelativeLayout o2oBottomLayout,
      @NonNull PressFrameLayout o2oBottomPaintModeLayout,
      @NonNull PressFrameLayout o2oBottomRefreshLayout, @NonNull TextView o2oBottomTimeTextview,
      @NonNull RTCVideoView o2oLocalVideoLayout, @NonNull GifTipsView o2oProgressLoading,
      @NonNull RTCVideoView o2oRemoteVideoLayout, @NonNull ImageView o2oTopBackImage,
      @NonNull LinearLayout o2oTopLayout, @NonNull LinearLayout o2oTopTitleLayout,
      @NonNull View o2oTopTitleLessonDivider, @NonNull TextView o2oTopTitleLessonTextview,
      @NonNull TextView o2oTopTitleTeacherTextview,
      @NonNull OnlineWhiteboardControlView o2oWhiteboardControlView,
      @NonNull ImageView oldStudentFlag, @NonNull FrameLayout rootLayout,
      @NonNull PressFrameLayout textLayout, @NonNull FrameLayout videoContainer,
      @NonNull FrameLayout whiteBoardContainer) {
    this.rootView = rootView;
    this.bo2oPermissionAudio = bo2oPermissionAudio;
    this.bo2oPermissionCamera = bo2oPermissionCamera;
    this.bo2oPermissionTips = bo2oPermissionTips;
    this.bo2oPermissionTipsLayout = bo2oPermissionTipsLayout;
    this.bo2oTipsImageview = bo2oTipsImageview;
    this.bo2oTipsLayout = bo2oTipsLayout;
    this.bo2oTipsText = bo2oTipsText;
    this.danmuContainer = danmuContainer;
    this.emptyContainer = emptyContainer;
    this.o2oBottomAddPictureImageview = o2oBottomAddPictureImageview;
    this.o2oBottomAddPictureLayout = o2oBottomAddPictureLayout;
    this.o2oBottomChatLayout = o2oBottomChatLayout;
    this.o2oBottomChatViewText = o2oBottomChatViewText;
    this.o2oBottomEyeProtectionLayout = o2oBottomEyeProtectionLayout;
    this.o2oBottomKttLayout = o2oBottomKttLayout;
    this.o2oBottomLayout = o2oBottomLayout;
    this.o2oBottomPaintModeLayout = o2oBottomPaintModeLayout;
    this.o2oBottomRefreshLayout = o2oBottomRefreshLayout;
    this.o2oBottomTimeTextview = o2oBottomTimeTextview;
    this.o2oLocalVideoLayout = o2oLocalVideoLayout;
    this.o2oProgressLoading = o2oProgressLoading;
    this.o2oRemoteVideoLayout = o2oRemoteVideoLayout;
    this.o2oTopBackImage = o2oTopBackImage;
    this.o2oTopLayout = o2oTopLayout;
    this.o2oTopTitleLayout = o2oTopTitleLayout;
    this.o2oTopTitleLessonDivider = o2oTopTitleLessonDivider;
    this.o2oTopTitleLessonTextview = o2oTopTitleLessonTextview;
    this.o2oTopTitleTeacherTextview = o2oTopTitleTeacherTextview;
    this.o2oWhiteboardControlView = o2oWhiteboardControlView;
    this.oldStudentFlag = oldStudentFlag;
    this.rootLayout = rootLayout;
    this.textLayout = textLayout;
    this.videoContainer = videoContainer;
    this.whiteBoardContainer = whiteBoardContainer;
  }

  /**
   * Returns the layout's top view, not the parent passed to inflate, whether or not that view was
   * attached to the parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root's layout_ attributes are not turned into
   * LayoutParams by the inflater.
   */
  @NonNull
  public static Bo2oNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Bo2oNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams from it, but attaching is left
    // to the next step because inflate with true would return the parent rather than the layout
    // root that bind needs.
    View root = inflater.inflate(R.layout.bo2o_new_activity, parent, false);
    // The parent is only used here when attachToParent is true; with false a null parent is fine.
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById searches only the subtree under root, so attaching it first does not change
    // what bind finds.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not just one made by inflate, and
   * throws rather than returning a partial binding.
   */
  @NonNull
  public static Bo2oNewActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is written before each lookup, so after a break it still names the view that failed; the
    // block always ends in a return, so code after it runs only through a break.
    missingId: {
      // The lookups run in field-name order and stop at the first null, so if bo2o_tips_text and
      // danmu_container were both absent, the message would name only bo2o_tips_text.
      id = R.id.bo2o_permission_audio;
      ImageView bo2oPermissionAudio = rootView.findViewById(id);
      if (bo2oPermissionAudio == null) {
        break missingId;
      }

      id = R.id.bo2o_permission_camera;
      ImageView bo2oPermissionCamera = rootView.findViewById(id);
      if (bo2oPermissionCamera == null) {
        break missingId;
      }

      id = R.id.bo2o_permission_tips;
      TextView bo2oPermissionTips = rootView.findViewById(id);
      if (bo2oPermissionTips == null) {
        break missingId;
      }

      id = R.id.bo2o_permission_tips_layout;
      FrameLayout bo2oPermissionTipsLayout = rootView.findViewById(id);
      if (bo2oPermissionTipsLayout == null) {
        break missingId;
      }

      id = R.id.bo2o_tips_imageview;
      ImageView bo2oTipsImageview = rootView.findViewById(id);
      if (bo2oTipsImageview == null) {
        break missingId;
      }

      id = R.id.bo2o_tips_layout;
      LinearLayout bo2oTipsLayout = rootView.findViewById(id);
      if (bo2oTipsLayout == null) {
        break missingId;
      }

      id = R.id.bo2o_tips_text;
      TextView bo2oTipsText = rootView.findViewById(id);
      if (bo2oTipsText == null) {
        break missingId;
      }

      id = R.id.danmu_container;
      FrameLayout danmuContainer = rootView.findViewById(id);
      if (danmuContainer == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_add_picture_imageview;
      ImageView o2oBottomAddPictureImageview = rootView.findViewById(id);
      if (o2oBottomAddPictureImageview == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_add_picture_layout;
      PressFrameLayout o2oBottomAddPictureLayout = rootView.findViewById(id);
      if (o2oBottomAddPictureLayout == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_chat_layout;
      PressFrameLayout o2oBottomChatLayout = rootView.findViewById(id);
      if (o2oBottomChatLayout == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_chat_view_text;
      TextView o2oBottomChatViewText = rootView.findViewById(id);
      if (o2oBottomChatViewText == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_eye_protection_layout;
      PressFrameLayout o2oBottomEyeProtectionLayout = rootView.findViewById(id);
      if (o2oBottomEyeProtectionLayout == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_ktt_layout;
      PressFrameLayout o2oBottomKttLayout = rootView.findViewById(id);
      if (o2oBottomKttLayout == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_layout;
      RelativeLayout o2oBottomLayout = rootView.findViewById(id);
      if (o2oBottomLayout == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_paint_mode_layout;
      PressFrameLayout o2oBottomPaintModeLayout = rootView.findViewById(id);
      if (o2oBottomPaintModeLayout == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_refresh_layout;
      PressFrameLayout o2oBottomRefreshLayout = rootView.findViewById(id);
      if (o2oBottomRefreshLayout == null) {
        break missingId;
      }

      id = R.id.o2o_bottom_time_textview;
      TextView o2oBottomTimeTextview = rootView.findViewById(id);
      if (o2oBottomTimeTextview == null) {
        break missingId;
      }

      id = R.id.o2o_local_video_layout;
      RTCVideoView o2oLocalVideoLayout = rootView.findViewById(id);
      if (o2oLocalVideoLayout == null) {
        break missingId;
      }

      id = R.id.o2o_progress_loading;
      GifTipsView o2oProgressLoading = rootView.findViewById(id);
      if (o2oProgressLoading == null) {
        break missingId;
      }

      id = R.id.o2o_remote_video_layout;
      RTCVideoView o2oRemoteVideoLayout = rootView.findViewById(id);
      if (o2oRemoteVideoLayout == null) {
        break missingId;
      }

      id = R.id.o2o_top_back_image;
      ImageView o2oTopBackImage = rootView.findViewById(id);
      if (o2oTopBackImage == null) {
        break missingId;
      }

      id = R.id.o2o_top_layout;
      LinearLayout o2oTopLayout = rootView.findViewById(id);
      if (o2oTopLayout == null) {
        break missingId;
      }

      id = R.id.o2o_top_title_layout;
      LinearLayout o2oTopTitleLayout = rootView.findViewById(id);
      if (o2oTopTitleLayout == null) {
        break missingId;
      }

      id = R.id.o2o_top_title_lesson_divider;
      // Declared as a plain View, so a view of any class carrying this id passes the check.
      View o2oTopTitleLessonDivider = rootView.findViewById(id);
      if (o2oTopTitleLessonDivider == null) {
        break missingId;
      }

      id = R.id.o2o_top_title_lesson_textview;
      TextView o2oTopTitleLessonTextview = rootView.findViewById(id);
      if (o2oTopTitleLessonTextview == null) {
        break missingId;
      }

      id = R.id.o2o_top_title_teacher_textview;
      TextView o2oTopTitleTeacherTextview = rootView.findViewById(id);
      if (o2oTopTitleTeacherTextview == null) {
        break missingId;
      }

      id = R.id.o2o_whiteboard_control_view;
      OnlineWhiteboardControlView o2oWhiteboardControlView = rootView.findViewById(id);
      if (o2oWhiteboardControlView == null) {
        break missingId;
      }

      id = R.id.old_student_flag;
      ImageView oldStudentFlag = rootView.findViewById(id);
      if (oldStudentFlag == null) {
        break missingId;
      }

      // Cast rather than looked up, and id is left unchanged; a root that is not a FrameLayout
      // throws ClassCastException here, before the remaining lookups, instead of the missing-view
      // exception.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.text_layout;
      PressFrameLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.white_board_container;
      FrameLayout whiteBoardContainer = rootView.findViewById(id);
      if (whiteBoardContainer == null) {
        break missingId;
      }

      // Reached only when all 33 id lookups succeeded; rootView is cast again here and is the same
      // object as rootLayout.
      return new Bo2oNewActivityBinding((FrameLayout) rootView, bo2oPermissionAudio,
          bo2oPermissionCamera, bo2oPermissionTips, bo2oPermissionTipsLayout, bo2oTipsImageview,
          bo2oTipsLayout, bo2oTipsText, danmuContainer, emptyContainer, o2oBottomAddPictureImageview,
          o2oBottomAddPictureLayout, o2oBottomChatLayout, o2oBottomChatViewText,
          o2oBottomEyeProtectionLayout, o2oBottomKttLayout, o2oBottomLayout,
          o2oBottomPaintModeLayout, o2oBottomRefreshLayout, o2oBottomTimeTextview,
          o2oLocalVideoLayout, o2oProgressLoading, o2oRemoteVideoLayout, o2oTopBackImage,
          o2oTopLayout, o2oTopTitleLayout, o2oTopTitleLessonDivider, o2oTopTitleLessonTextview,
          o2oTopTitleTeacherTextview, o2oWhiteboardControlView, oldStudentFlag, rootLayout,
          textLayout, videoContainer, whiteBoardContainer);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
