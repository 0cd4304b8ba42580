/*
 * Binds the item_select_grade layout, rooted at a LinearLayout, and exposes its grade_text
 * TextView and its select_grade_item_layout RelativeLayout. The inflate overloads inflate the
 * layout and pass the root to bind. bind looks up both children by ID and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemSelectGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final RelativeLayout selectGradeItemLayout;

  private ItemSelectGradeBinding(@NonNull LinearLayout rootView, @NonNull TextView gradeText,
      @NonNull RelativeLayout selectGradeItemLayout) {
    this.rootView = rootView;
    this.gradeText = gradeText;
    this.selectGradeItemLayout = selectGradeItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attachment happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectGradeBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    // grade_text is checked before select_grade_item_layout, so if both are missing the message
    // names grade_text.
    missingId: {
      id = R.id.grade_text;
      TextView gradeText = rootView.findViewById(id);
      if (gradeText == null) {
        break missingId;
      }

      id = R.id.select_grade_item_layout;
      RelativeLayout selectGradeItemLayout = rootView.findViewById(id);
      if (selectGradeItemLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout. The child
      // lookups above succeed regardless of the root's type.
      return new ItemSelectGradeBinding((LinearLayout) rootView, gradeText, selectGradeItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
