/*
 * Binds the item_wrong_title layout: an arrow image, course name, number, practice and count
 * labels under a LinearLayout root. inflate builds the row and hands it to bind, which looks up
 * each child in a fixed order and throws for the first one absent. After construction the instance
 * only hands out the stored references, which stay fixed because every field is final.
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

public final class ItemWrongTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView practice;

  /**
   * Refers to the same LinearLayout object as root; bind takes it from the root cast rather than
   * from a child lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView timuCount;

  private ItemWrongTitleBinding(@NonNull LinearLayout root, @NonNull ImageView arrow,
      @NonNull TextView courseName, @NonNull TextView num, @NonNull TextView practice,
      @NonNull LinearLayout rootView, @NonNull TextView timuCount) {
    this.root = root;
    this.arrow = arrow;
    this.courseName = courseName;
    this.num = num;
    this.practice = practice;
    this.rootView = rootView;
    this.timuCount = timuCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemWrongTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWrongTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching happens below, so a null parent is
    // allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.item_wrong_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id keeps that view's id for the error message; for
    // example, a tree without num reports num even if practice is also absent.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.course_name;
      TextView courseName = rootView.findViewById(id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.practice;
      TextView practice = rootView.findViewById(id);
      if (practice == null) {
        break missingId;
      }

      // Because this cast runs before the timu_count lookup, a root that is not a LinearLayout
      // throws ClassCastException even when timu_count is missing too.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.timu_count;
      TextView timuCount = rootView.findViewById(id);
      if (timuCount == null) {
        break missingId;
      }

      return new ItemWrongTitleBinding((LinearLayout) rootView, arrow, courseName, num, practice,
          rootView2, timuCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
