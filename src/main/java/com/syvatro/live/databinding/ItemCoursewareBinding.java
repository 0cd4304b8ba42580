/*
 * Binds the item_courseware layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which checks each required child by id and returns a holder of final fields. The
 * root must be a ConstraintLayout, and it is exposed twice: through getRoot() and as
 * itemCoursewareLayout.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemCoursewareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This is the same object as root, because bind casts the root view instead of looking it up by
   * id.
   */
  @NonNull
  public final ConstraintLayout itemCoursewareLayout;

  @NonNull
  public final TextView itemCoursewareName;

  @NonNull
  public final ImageView itemCoursewareSelected;

  private ItemCoursewareBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout itemCoursewareLayout, @NonNull TextView itemCoursewareName,
      @NonNull ImageView itemCoursewareSelected) {
    this.root = root;
    this.itemCoursewareLayout = itemCoursewareLayout;
    this.itemCoursewareName = itemCoursewareName;
    this.itemCoursewareSelected = itemCoursewareSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCoursewareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can supply layout params, and the view is
   * never attached during inflation. Attaching happens only through addView below, which is called
   * on the parent directly, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemCoursewareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_courseware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoursewareBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException instead of the missing-view error.
      ConstraintLayout itemCoursewareLayout = (ConstraintLayout) rootView;

      id = R.id.itemCoursewareName;
      TextView itemCoursewareName = rootView.findViewById(id);
      if (itemCoursewareName == null) {
        break missingId;
      }

      id = R.id.itemCoursewareSelected;
      ImageView itemCoursewareSelected = rootView.findViewById(id);
      if (itemCoursewareSelected == null) {
        break missingId;
      }

      return new ItemCoursewareBinding((ConstraintLayout) rootView, itemCoursewareLayout,
          itemCoursewareName, itemCoursewareSelected);
    }
    // This is reached only through a break. getResourceName turns the int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
