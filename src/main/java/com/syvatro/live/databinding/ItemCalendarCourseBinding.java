/*
 * Inflates or wraps the item_calendar_course layout, whose ConstraintLayout root holds nine
 * required child views, among them a DashView, two RoundTextViews and a LinearLayout. bind looks
 * them up one by one in field order and stops at the first absent id, so an instance exists only
 * when all nine are found. Both inflate overloads create the tree and hand it to bind, and getRoot
 * returns the root for adding to a container.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.DashView;
import com.syvatro.live.common.widget.RoundTextView;

public final class ItemCalendarCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enterLiveRoom;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView info;

  @NonNull
  public final DashView line;

  @NonNull
  public final RoundTextView subject;

  @NonNull
  public final RoundTextView subjectType;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Typed LinearLayout, so the view under R.id.view must be a LinearLayout or subclass; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout view;

  /**
   * Private, so bind is the only way to build this object; it only stores references and makes no
   * checks of its own.
   */
  private ItemCalendarCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView enterLiveRoom, @NonNull ImageView flag, @NonNull TextView info,
      @NonNull DashView line, @NonNull RoundTextView subject, @NonNull RoundTextView subjectType,
      @NonNull TextView time, @NonNull TextView title, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.enterLiveRoom = enterLiveRoom;
    this.flag = flag;
    this.info = info;
    this.line = line;
    this.subject = subject;
    this.subjectType = subjectType;
    this.time = time;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView when requested,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_calendar_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarCourseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Order only affects the error report: if both flag and time were absent, id would still hold
    // R.id.flag when the block is left, so that name appears in the exception.
    missingId: {
      id = R.id.enter_live_room;
      TextView enterLiveRoom = rootView.findViewById(id);
      if (enterLiveRoom == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.line;
      DashView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.subject;
      RoundTextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_type;
      RoundTextView subjectType = rootView.findViewById(id);
      if (subjectType == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's top element to be a ConstraintLayout.
      return new ItemCalendarCourseBinding((ConstraintLayout) rootView, enterLiveRoom, flag, info,
          line, subject, subjectType, time, title, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
