/*
 * Binds the item_finish_recent layout, a LinearLayout root with twelve child views, into a holder
 * of final fields. inflate creates the tree and passes its root to bind. bind checks each child by
 * id in field order, aliases the root as itemContainer, and stops at the first id not found,
 * naming it in a NullPointerException. The same three-step pattern of inflate, bind and a private
 * constructor is shared with the other bindings here.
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
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;

public final class ItemFinishRecentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This field is filled through a generic findViewById cast, so a view of the wrong class under
   * this id throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView homework;

  @NonNull
  public final ImageView homeworkFlag;

  /**
   * This is the root view itself, not a child found by id, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LinearLayout liveContainer;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout recentCourse;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView review;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemFinishRecentBinding(@NonNull LinearLayout root, @NonNull RoundedImageView avatar,
      @NonNull TextView homework, @NonNull ImageView homeworkFlag,
      @NonNull LinearLayout itemContainer, @NonNull LinearLayout liveContainer,
      @NonNull TextView mainTitle, @NonNull TextView name, @NonNull LinearLayout recentCourse,
      @NonNull TextView report, @NonNull TextView review, @NonNull TextView time,
      @NonNull TextView title) {
    this.root = root;
    this.avatar = avatar;
    this.homework = homework;
    this.homeworkFlag = homeworkFlag;
    this.itemContainer = itemContainer;
    this.liveContainer = liveContainer;
    this.mainTitle = mainTitle;
    this.name = name;
    this.recentCourse = recentCourse;
    this.report = report;
    this.review = review;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFinishRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. attachToParent true calls addView on it, so that case
   * needs a non-null parent.
   */
  @NonNull
  public static ItemFinishRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_finish_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinishRecentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in field order. For example, if both report and time are missing, the message
    // names report, because its lookup comes first and breaks out of the block.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.homework;
      TextView homework = rootView.findViewById(id);
      if (homework == null) {
        break missingId;
      }

      id = R.id.homework_flag;
      ImageView homeworkFlag = rootView.findViewById(id);
      if (homeworkFlag == null) {
        break missingId;
      }

      // This cast is placed between lookups. It does not change id, and a non-LinearLayout root
      // reaches it only after avatar, homework and homework_flag are found.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.live_container;
      LinearLayout liveContainer = rootView.findViewById(id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recent_course;
      LinearLayout recentCourse = rootView.findViewById(id);
      if (recentCourse == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = rootView.findViewById(id);
      if (review == null) {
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

      // Arguments are matched by position. Eight of them are TextView, so swapping two, such as
      // time and title, would compile and silently bind each field to the other view.
      return new ItemFinishRecentBinding((LinearLayout) rootView, avatar, homework, homeworkFlag,
          itemContainer, liveContainer, mainTitle, name, recentCourse, report, review, time,
          title);
    }
    // This is reached only by a break, with id holding the failing lookup's value. getResourceName
    // turns that value into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
