/*
 * Gives typed access to the eight children of the item_zboo_curriculum_shortcut_list row, whose
 * root is a LinearLayout. inflate creates the view tree and passes it to bind, which finds each
 * child by id in field order and either builds the binding with all eight or throws naming the
 * first absent id. Callers then read the public final fields directly.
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

public final class ItemZbooCurriculumShortcutListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Declared as a plain View, so bind accepts any view type under the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView infoDownloadedText;

  /**
   * A nested LinearLayout found by id, separate from the root object held in root.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView itemCourseDetailLessonArrow;

  @NonNull
  public final TextView nameText;

  /**
   * Also typed as plain View; only its presence is checked, not its type.
   */
  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView statusText;

  private ItemZbooCurriculumShortcutListBinding(@NonNull LinearLayout root, @NonNull View divider,
      @NonNull TextView infoDownloadedText, @NonNull LinearLayout infoLayout,
      @NonNull TextView infoText, @NonNull ImageView itemCourseDetailLessonArrow,
      @NonNull TextView nameText, @NonNull View redPoint, @NonNull TextView statusText) {
    this.root = root;
    this.divider = divider;
    this.infoDownloadedText = infoDownloadedText;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.itemCourseDetailLessonArrow = itemCourseDetailLessonArrow;
    this.nameText = nameText;
    this.redPoint = redPoint;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemZbooCurriculumShortcutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZbooCurriculumShortcutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching; addView below attaches only on request
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_zboo_curriculum_shortcut_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZbooCurriculumShortcutListBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order divider, info_downloaded_text, info_layout, info_text,
    // item_course_detail_lesson_arrow, name_text, red_point, status_text; for example, with
    // info_text and status_text both absent, only info_text is reported.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_downloaded_text;
      TextView infoDownloadedText = rootView.findViewById(id);
      if (infoDownloadedText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      // The assignment casts the found view to LinearLayout, so an info_layout element of another
      // type throws ClassCastException rather than the missing-view error.
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.item_course_detail_lesson_arrow;
      ImageView itemCourseDetailLessonArrow = rootView.findViewById(id);
      if (itemCourseDetailLessonArrow == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.red_point;
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // Only reached once all eight lookups succeed; the root cast requires a LinearLayout root
      // element.
      return new ItemZbooCurriculumShortcutListBinding((LinearLayout) rootView, divider,
          infoDownloadedText, infoLayout, infoText, itemCourseDetailLessonArrow, nameText, redPoint,
          statusText);
    }
    // The id still holds the failing lookup's value because each step assigns id before calling
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
