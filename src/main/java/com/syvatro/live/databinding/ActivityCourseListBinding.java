/*
 * Binds a layout with a LinearLayout root to five typed child views. inflate builds the tree and
 * calls bind. bind checks each child in the order shown and throws, naming the first id it cannot
 * find. Here the refresh layout is a child found by id, not the root.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivityCourseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final RecyclerView courseRecyclerview;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LImageRTextTitle titleView;

  /**
   * Only bind calls this private constructor, and only after every argument has been checked for
   * null.
   */
  private ActivityCourseListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTipsView commonTipsView, @NonNull RecyclerView courseRecyclerview,
      @NonNull GifTipsView gifTipsView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LImageRTextTitle titleView) {
    this.rootView = rootView;
    this.commonTipsView = commonTipsView;
    this.courseRecyclerview = courseRecyclerview;
    this.gifTipsView = gifTipsView;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still applies that parent's layout params.
    // Attachment, when asked for, happens once through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // The labeled block lets every failed lookup share one throw. id is set before each search, so
    // after a break it holds the missing view's id. If only title_view is absent, the first four
    // lookups succeed and the message names title_view.
    missingId: {
      id = R.id.common_tips_view;
      CommonTipsView commonTipsView = rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.course_recyclerview;
      RecyclerView courseRecyclerview = rootView.findViewById(id);
      if (courseRecyclerview == null) {
        break missingId;
      }

      id = R.id.gif_tips_view;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast runs only once all five children are found. If the root is not a
      // LinearLayout, the cast throws a ClassCastException here.
      return new ActivityCourseListBinding((LinearLayout) rootView, commonTipsView,
          courseRecyclerview, gifTipsView, refreshLayout, titleView);
    }
    // The message carries the resource name of the id, in package:id/entry form, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
