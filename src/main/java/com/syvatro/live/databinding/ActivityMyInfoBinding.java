/*
 * Wraps the activity_my_info layout, exposing its root LinearLayout and twelve child views as
 * typed final fields. These cover an avatar row, name, gender, grade and location rows, an arrow
 * icon and the title bar. Both inflate overloads end in bind. bind looks up every child by id in a
 * fixed order, stops at the first one that is absent, and otherwise creates the instance through
 * the private constructor. The fields are assigned once, so they keep pointing at the views found
 * at bind time.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivityMyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RoundedImageView myInfoAvatarImageview;

  @NonNull
  public final RelativeLayout myInfoAvatarLayout;

  @NonNull
  public final LinearLayout myInfoItemGenderLayout;

  @NonNull
  public final TextView myInfoItemGenderTextview;

  @NonNull
  public final LinearLayout myInfoItemGradeLayout;

  @NonNull
  public final TextView myInfoItemGradeTextview;

  @NonNull
  public final LinearLayout myInfoItemLocationLayout;

  @NonNull
  public final TextView myInfoItemLocationTextview;

  @NonNull
  public final LinearLayout myInfoItemNameLayout;

  @NonNull
  public final TextView myInfoItemNameTextview;

  @NonNull
  public final LImageRTextTitle titleView;

  /**
   * Private, so bind is the only way to obtain an instance, and each argument has already been
   * checked non-null there.
   */
  private ActivityMyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull RoundedImageView myInfoAvatarImageview,
      @NonNull RelativeLayout myInfoAvatarLayout,
      @NonNull LinearLayout myInfoItemGenderLayout, @NonNull TextView myInfoItemGenderTextview,
      @NonNull LinearLayout myInfoItemGradeLayout, @NonNull TextView myInfoItemGradeTextview,
      @NonNull LinearLayout myInfoItemLocationLayout,
      @NonNull TextView myInfoItemLocationTextview, @NonNull LinearLayout myInfoItemNameLayout,
      @NonNull TextView myInfoItemNameTextview, @NonNull LImageRTextTitle titleView) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.myInfoAvatarImageview = myInfoAvatarImageview;
    this.myInfoAvatarLayout = myInfoAvatarLayout;
    this.myInfoItemGenderLayout = myInfoItemGenderLayout;
    this.myInfoItemGenderTextview = myInfoItemGenderTextview;
    this.myInfoItemGradeLayout = myInfoItemGradeLayout;
    this.myInfoItemGradeTextview = myInfoItemGradeTextview;
    this.myInfoItemLocationLayout = myInfoItemLocationLayout;
    this.myInfoItemLocationTextview = myInfoItemLocationTextview;
    this.myInfoItemNameLayout = myInfoItemNameLayout;
    this.myInfoItemNameTextview = myInfoItemNameTextview;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout's own root rather than the
    // parent. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first null one jumps past the return with id still
    // set to it. For example, if my_info_item_grade_layout is missing, the five earlier lookups
    // succeed and only that id is reported, even if later views are missing too.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.my_info_avatar_imageview;
      // The cast means a view with this id but a different class fails with ClassCastException
      // instead of the missing-view message.
      RoundedImageView myInfoAvatarImageview = (RoundedImageView) rootView.findViewById(id);
      if (myInfoAvatarImageview == null) {
        break missingId;
      }

      id = R.id.my_info_avatar_layout;
      RelativeLayout myInfoAvatarLayout = (RelativeLayout) rootView.findViewById(id);
      if (myInfoAvatarLayout == null) {
        break missingId;
      }

      id = R.id.my_info_item_gender_layout;
      LinearLayout myInfoItemGenderLayout = (LinearLayout) rootView.findViewById(id);
      if (myInfoItemGenderLayout == null) {
        break missingId;
      }

      id = R.id.my_info_item_gender_textview;
      TextView myInfoItemGenderTextview = (TextView) rootView.findViewById(id);
      if (myInfoItemGenderTextview == null) {
        break missingId;
      }

      id = R.id.my_info_item_grade_layout;
      LinearLayout myInfoItemGradeLayout = (LinearLayout) rootView.findViewById(id);
      if (myInfoItemGradeLayout == null) {
        break missingId;
      }

      id = R.id.my_info_item_grade_textview;
      TextView myInfoItemGradeTextview = (TextView) rootView.findViewById(id);
      if (myInfoItemGradeTextview == null) {
        break missingId;
      }

      id = R.id.my_info_item_location_layout;
      LinearLayout myInfoItemLocationLayout = (LinearLayout) rootView.findViewById(id);
      if (myInfoItemLocationLayout == null) {
        break missingId;
      }

      id = R.id.my_info_item_location_textview;
      TextView myInfoItemLocationTextview = (TextView) rootView.findViewById(id);
      if (myInfoItemLocationTextview == null) {
        break missingId;
      }

      id = R.id.my_info_item_name_layout;
      LinearLayout myInfoItemNameLayout = (LinearLayout) rootView.findViewById(id);
      if (myInfoItemNameLayout == null) {
        break missingId;
      }

      id = R.id.my_info_item_name_textview;
      TextView myInfoItemNameTextview = (TextView) rootView.findViewById(id);
      if (myInfoItemNameTextview == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = (LImageRTextTitle) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Casting the root requires activity_my_info to have a LinearLayout at its top.
      return new ActivityMyInfoBinding((LinearLayout) rootView, ivArrow, myInfoAvatarImageview,
          myInfoAvatarLayout, myInfoItemGenderLayout, myInfoItemGenderTextview,
          myInfoItemGradeLayout, myInfoItemGradeTextview, myInfoItemLocationLayout,
          myInfoItemLocationTextview, myInfoItemNameLayout, myInfoItemNameTextview, titleView);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/title_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
