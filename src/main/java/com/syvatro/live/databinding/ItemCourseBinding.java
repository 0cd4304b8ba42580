/*
 * Binds the item_course layout's eight required views, six of them plain TextViews, ImageViews or
 * a LinearLayout and two RoundTextViews, to typed final fields. inflate creates the tree from the
 * layout and delegates to bind. bind checks each ID in turn and either builds the binding or
 * throws for the first view not found. The root LinearLayout is available through getRoot.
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
import com.syvatro.live.common.widget.RoundTextView;

public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView courseProgress;

  @NonNull
  public final TextView courseTime;

  @NonNull
  public final LinearLayout liveContainer;

  @NonNull
  public final ImageView living;

  @NonNull
  public final TextView mainTitle;

  /**
   * Declared as RoundTextView, so the view with ID subject must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundTextView subject;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundTextView type;

  private ItemCourseBinding(@NonNull LinearLayout rootLayout, @NonNull TextView courseProgress,
      @NonNull TextView courseTime, @NonNull LinearLayout liveContainer, @NonNull ImageView living,
      @NonNull TextView mainTitle, @NonNull RoundTextView subject, @NonNull TextView title,
      @NonNull RoundTextView type) {
    this.rootLayout = rootLayout;
    this.courseProgress = courseProgress;
    this.courseTime = courseTime;
    this.liveContainer = liveContainer;
    this.living = living;
    this.mainTitle = mainTitle;
    this.subject = subject;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the inflater from adding the root. The explicit addView
    // below is the single attach point.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    // Requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups in a fixed order: course_progress, course_time, live_container, living,
    // main_title, subject, title, type. id is overwritten before each one.
    missingId: {
      id = R.id.course_progress;
      TextView courseProgress = rootView.findViewById(id);
      if (courseProgress == null) {
        break missingId;
      }

      id = R.id.course_time;
      TextView courseTime = rootView.findViewById(id);
      if (courseTime == null) {
        break missingId;
      }

      id = R.id.live_container;
      LinearLayout liveContainer = rootView.findViewById(id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.living;
      ImageView living = rootView.findViewById(id);
      if (living == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.subject;
      RoundTextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      RoundTextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed, so no field holds null.
      return new ItemCourseBinding((LinearLayout) rootView, courseProgress, courseTime,
          liveContainer, living, mainTitle, subject, title, type);
    }
    // Reached only through a break. If only type is missing, id still equals R.id.type because it
    // was assigned just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
