/*
 * Binds the course_detail_header layout. inflate builds the tree and routes it through bind, which
 * finds the lecture text, the subject background image and the title text by ID in that order.
 * bind stores them with the FrameLayout root in an instance whose fields never change. The first
 * child that cannot be found stops binding with a NullPointerException naming that child's
 * resource, so a returned binding always has all three fields set.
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

public final class CourseDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lecture;

  @NonNull
  public final ImageView subjectBg;

  @NonNull
  public final TextView title;

  private CourseDetailHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView lecture,
      @NonNull ImageView subjectBg, @NonNull TextView title) {
    this.rootView = rootView;
    this.lecture = lecture;
    this.subjectBg = subjectBg;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so layout params come from parent while attaching stays
    // under the caller's control.
    View root = inflater.inflate(R.layout.course_detail_header, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailHeaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last; it is reported when that view is missing.
    int id;
    missingId: {
      id = R.id.lecture;
      TextView lecture = rootView.findViewById(id);
      if (lecture == null) {
        break missingId;
      }

      id = R.id.subject_bg;
      ImageView subjectBg = rootView.findViewById(id);
      if (subjectBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws a ClassCastException here.
      return new CourseDetailHeaderBinding((FrameLayout) rootView, lecture, subjectBg, title);
    }
    // For example, if subject_bg is absent, the break happens with id equal to R.id.subject_bg,
    // and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
