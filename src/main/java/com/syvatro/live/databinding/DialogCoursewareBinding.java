/*
 * Holds the views of the dialog_courseware layout under a RelativeLayout root, which also fills
 * courseLayout. The inflate overloads create the tree and pass it to bind. bind first casts the
 * root, then resolves four views by id in field order, and throws a NullPointerException for the
 * first one that is absent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.recyclerview.base.MaxHeightRecyclerView;

public final class DialogCoursewareBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same root in courseLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout courseLayout;

  @NonNull
  public final ImageView dialogCoursewareClose;

  /**
   * Declared as a plain View, so any widget type with this id is accepted.
   */
  @NonNull
  public final View dialogCoursewareLine;

  /**
   * The assignment in bind casts the found view to this project type, so the layout must declare a
   * MaxHeightRecyclerView or a subclass of it for this id.
   */
  @NonNull
  public final MaxHeightRecyclerView dialogCoursewareRv;

  @NonNull
  public final TextView dialogCoursewareTitle;

  private DialogCoursewareBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout courseLayout, @NonNull ImageView dialogCoursewareClose,
      @NonNull View dialogCoursewareLine, @NonNull MaxHeightRecyclerView dialogCoursewareRv,
      @NonNull TextView dialogCoursewareTitle) {
    this.rootView = rootView;
    this.courseLayout = courseLayout;
    this.dialogCoursewareClose = dialogCoursewareClose;
    this.dialogCoursewareLine = dialogCoursewareLine;
    this.dialogCoursewareRv = dialogCoursewareRv;
    this.dialogCoursewareTitle = dialogCoursewareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoursewareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoursewareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching waits for the check below, which calls addView on parent, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_courseware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoursewareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails at once with a
      // ClassCastException, even when every id is present.
      RelativeLayout courseLayout = (RelativeLayout) rootView;

      id = R.id.dialog_courseware_close;
      ImageView dialogCoursewareClose = rootView.findViewById(id);
      if (dialogCoursewareClose == null) {
        break missingId;
      }

      id = R.id.dialog_courseware_line;
      View dialogCoursewareLine = rootView.findViewById(id);
      if (dialogCoursewareLine == null) {
        break missingId;
      }

      id = R.id.dialog_courseware_rv;
      MaxHeightRecyclerView dialogCoursewareRv = rootView.findViewById(id);
      if (dialogCoursewareRv == null) {
        break missingId;
      }

      id = R.id.dialog_courseware_title;
      TextView dialogCoursewareTitle = rootView.findViewById(id);
      if (dialogCoursewareTitle == null) {
        break missingId;
      }

      return new DialogCoursewareBinding((RelativeLayout) rootView, courseLayout,
          dialogCoursewareClose, dialogCoursewareLine, dialogCoursewareRv, dialogCoursewareTitle);
    }
    // Reached only by a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
