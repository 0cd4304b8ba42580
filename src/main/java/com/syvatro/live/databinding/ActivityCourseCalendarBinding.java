/*
 * Holds typed references to the eight required views of the activity_course_calendar layout, plus
 * the LinearLayout root. These are a CalendarLayout and CalendarView from the
 * com.haibin.calendarview library, a RecyclerView, an LImageRTextTitle and four TextViews. The
 * inflate overloads build the tree and pass it to bind, which resolves each ID with findViewById
 * across rootView and its descendants and constructs the binding only when all eight are present.
 * Because every field is final, a binding stays tied to the one tree it was made from; inflating
 * again creates a new tree and a new binding.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivityCourseCalendarBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout before storing it here, throwing ClassCastException
   * for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backToday;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView day;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LImageRTextTitle titleView;

  @NonNull
  public final TextView week;

  @NonNull
  public final TextView year;

  private ActivityCourseCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backToday, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull TextView day,
      @NonNull RecyclerView recyclerView, @NonNull LImageRTextTitle titleView,
      @NonNull TextView week, @NonNull TextView year) {
    this.rootView = rootView;
    this.backToday = backToday;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.day = day;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.week = week;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and the root
    // gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root; a non-null parent is used only
    // to build that root's layout params.
    View root = inflater.inflate(R.layout.activity_course_calendar, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups follow field order. A tree missing both calendarView and year reports calendarView,
    // the earlier of the two, and stops before day, recyclerView, title_view, week and year are
    // searched.
    missingId: {
      id = R.id.back_today;
      TextView backToday = rootView.findViewById(id);
      if (backToday == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      // The lookup uses R.id.recyclerView, not the R.id.recyclerview used by the album layouts, so
      // the view must carry this exact ID to be found.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      return new ActivityCourseCalendarBinding((LinearLayout) rootView, backToday, calendarLayout,
          calendarView, day, recyclerView, titleView, week, year);
    }
    // Reached only by a break from the block above; the exception message ends with the missing
    // ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
