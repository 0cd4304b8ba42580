/*
 * Wraps the activity_my_teacher_detail layout, whose root is a CoordinatorLayout. Its thirteen
 * child views are exposed as typed final fields: an app bar with a collapsing toolbar, toolbar
 * title and back icon, several text fields, a RoundTextView and a RecyclerView. The inflate
 * overloads create the tree and delegate to bind. bind checks every id in sequence and builds the
 * instance through the private constructor only when all of them are found. Callers then work with
 * the fields and getRoot instead of calling findViewById themselves.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.RoundTextView;

public final class ActivityMyTeacherDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout mCollapsingToolbarLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView studyTime;

  /**
   * Held as a plain View because bind does no cast for it, so any view class with this id is
   * accepted.
   */
  @NonNull
  public final View systemBarView;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView teacherName1;

  @NonNull
  public final RoundTextView teacherYear;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView toorbarBack;

  /**
   * Private; instances come only from bind, after every argument has been found non-null.
   */
  private ActivityMyTeacherDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout mCollapsingToolbarLayout, @NonNull TextView name,
      @NonNull RecyclerView recyclerView, @NonNull TextView sex, @NonNull TextView studyTime,
      @NonNull View systemBarView, @NonNull TextView teacherName, @NonNull TextView teacherName1,
      @NonNull RoundTextView teacherYear, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull ImageView toorbarBack) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mCollapsingToolbarLayout = mCollapsingToolbarLayout;
    this.name = name;
    this.recyclerView = recyclerView;
    this.sex = sex;
    this.studyTime = studyTime;
    this.systemBarView = systemBarView;
    this.teacherName = teacherName;
    this.teacherName1 = teacherName1;
    this.teacherYear = teacherYear;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.toorbarBack = toorbarBack;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTeacherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTeacherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind needs.
    // Attaching is done separately, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_teacher_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTeacherDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id set to that view, so the error names the first
    // missing one in this order. For example, with toolbar absent, the ten earlier lookups pass,
    // and toolbar_title and toorbar_back are never checked.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.mCollapsingToolbarLayout;
      // The casts here and below throw ClassCastException if an id resolves to a view of another
      // class; only a missing id reaches the error below.
      CollapsingToolbarLayout mCollapsingToolbarLayout =
          (CollapsingToolbarLayout) rootView.findViewById(id);
      if (mCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = (TextView) rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.study_time;
      TextView studyTime = (TextView) rootView.findViewById(id);
      if (studyTime == null) {
        break missingId;
      }

      id = R.id.system_bar_view;
      View systemBarView = rootView.findViewById(id);
      if (systemBarView == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = (TextView) rootView.findViewById(id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.teacher_name1;
      TextView teacherName1 = (TextView) rootView.findViewById(id);
      if (teacherName1 == null) {
        break missingId;
      }

      id = R.id.teacher_year;
      RoundTextView teacherYear = (RoundTextView) rootView.findViewById(id);
      if (teacherYear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toorbar_back;
      ImageView toorbarBack = (ImageView) rootView.findViewById(id);
      if (toorbarBack == null) {
        break missingId;
      }

      // Requires the layout's top view to be a CoordinatorLayout, or the cast fails.
      return new ActivityMyTeacherDetailBinding((CoordinatorLayout) rootView, appbar,
          mCollapsingToolbarLayout, name, recyclerView, sex, studyTime, systemBarView, teacherName,
          teacherName1, teacherYear, toolbar, toolbarTitle, toorbarBack);
    }
    // The message carries the full package:type/entry resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
