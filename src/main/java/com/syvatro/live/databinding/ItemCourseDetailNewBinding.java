/*
 * Binds the item_course_detail_new layout's sixteen required child views, including three DashView
 * lines and two FrameLayouts, to typed final fields. inflate produces the view tree and hands it
 * to bind. bind checks the IDs alphabetically from blue_circle to zhanwei_line and throws
 * NullPointerException with the resource name of the first one absent. If all are found, it builds
 * the binding around the root LinearLayout, which getRoot returns.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.DashView;

public final class ItemCourseDetailNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView blueCircle;

  @NonNull
  public final FrameLayout blueCircleContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView gifLeft;

  @NonNull
  public final TextView hour;

  /**
   * line, topLine and zhanweiLine are all DashView. A view with one of those IDs that is not a
   * DashView makes bind throw ClassCastException at its lookup.
   */
  @NonNull
  public final DashView line;

  @NonNull
  public final ImageView liveFlag;

  @NonNull
  public final LinearLayout livingRemindLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final DashView topLine;

  @NonNull
  public final TextView year;

  @NonNull
  public final DashView zhanweiLine;

  /**
   * Many parameters share a type, such as the seven TextViews, so arguments swapped in the call
   * from bind would still compile. The argument order in bind must follow this parameter order.
   */
  private ItemCourseDetailNewBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView blueCircle, @NonNull FrameLayout blueCircleContainer,
      @NonNull FrameLayout container, @NonNull TextView content, @NonNull TextView count,
      @NonNull ImageView gifLeft, @NonNull TextView hour, @NonNull DashView line,
      @NonNull ImageView liveFlag, @NonNull LinearLayout livingRemindLayout,
      @NonNull TextView status, @NonNull TextView time, @NonNull TextView title,
      @NonNull DashView topLine, @NonNull TextView year, @NonNull DashView zhanweiLine) {
    this.rootLayout = rootLayout;
    this.blueCircle = blueCircle;
    this.blueCircleContainer = blueCircleContainer;
    this.container = container;
    this.content = content;
    this.count = count;
    this.gifLeft = gifLeft;
    this.hour = hour;
    this.line = line;
    this.liveFlag = liveFlag;
    this.livingRemindLayout = livingRemindLayout;
    this.status = status;
    this.time = time;
    this.title = title;
    this.topLine = topLine;
    this.year = year;
    this.zhanweiLine = zhanweiLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCourseDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here. The root is attached, at most once, by
    // the flag check below.
    View root = inflater.inflate(R.layout.item_course_detail_new, parent, false);
    // With true, parent must not be null because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseDetailNewBinding bind(@NonNull View rootView) {
    int id;
    // Each of the sixteen steps records its ID in id before calling findViewById, so the error
    // path can name the view that failed.
    missingId: {
      id = R.id.blue_circle;
      ImageView blueCircle = rootView.findViewById(id);
      if (blueCircle == null) {
        break missingId;
      }

      id = R.id.blue_circle_container;
      FrameLayout blueCircleContainer = rootView.findViewById(id);
      if (blueCircleContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.gif_left;
      ImageView gifLeft = rootView.findViewById(id);
      if (gifLeft == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      // Checked as a DashView, like top_line and zhanwei_line further down.
      id = R.id.line;
      DashView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.live_flag;
      ImageView liveFlag = rootView.findViewById(id);
      if (liveFlag == null) {
        break missingId;
      }

      id = R.id.living_remind_layout;
      LinearLayout livingRemindLayout = rootView.findViewById(id);
      if (livingRemindLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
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

      id = R.id.top_line;
      DashView topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // Last lookup. If only zhanwei_line is absent, fifteen views resolve and the error names
      // zhanwei_line.
      id = R.id.zhanwei_line;
      DashView zhanweiLine = rootView.findViewById(id);
      if (zhanweiLine == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root is cast to LinearLayout
      // here.
      return new ItemCourseDetailNewBinding((LinearLayout) rootView, blueCircle,
          blueCircleContainer, container, content, count, gifLeft, hour, line, liveFlag,
          livingRemindLayout, status, time, title, topLine, year, zhanweiLine);
    }
    // Turns the failed ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
