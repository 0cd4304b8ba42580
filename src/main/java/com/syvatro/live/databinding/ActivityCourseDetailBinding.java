/*
 * Binds the views of the course detail layout to typed fields, so callers do not repeat lookups.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up each required
 * child by id, stops at the first one missing and throws an error naming it. If every child is
 * found, it hands them all to the private constructor. The root is itself the refresh layout, so
 * getRoot and refreshLayout return one object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class ActivityCourseDetailBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView gifLeft;

  @NonNull
  public final ImageView gifRight;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final LinearLayout livingRemindLayout;

  @NonNull
  public final LinearLayout nextRemindLayout;

  @NonNull
  public final TextView nextRemindText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same instance as rootView, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleContainer;

  /**
   * The constructor is private, so bind is its only caller, and every argument has already passed
   * a null check.
   */
  private ActivityCourseDetailBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView back,
      @NonNull ImageView gifLeft, @NonNull ImageView gifRight, @NonNull GifTipsView gifTipsView,
      @NonNull LinearLayout livingRemindLayout, @NonNull LinearLayout nextRemindLayout,
      @NonNull TextView nextRemindText, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.back = back;
    this.gifLeft = gifLeft;
    this.gifRight = gifRight;
    this.gifTipsView = gifTipsView;
    this.livingRemindLayout = livingRemindLayout;
    this.nextRemindLayout = nextRemindLayout;
    this.nextRemindText = nextRemindText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not turned into layout params,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params that
    // fit that parent while addView below does the attaching. If attachToParent is true and parent
    // is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still names the
    // view that was not found. For example, a layout without gif_right passes the back and
    // gif_left checks, breaks at gif_right, and the error names gif_right.
    missingId: {
      id = R.id.back;
      // findViewById searches the root and all its descendants and returns null when no view
      // carries the id.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gif_left;
      ImageView gifLeft = rootView.findViewById(id);
      if (gifLeft == null) {
        break missingId;
      }

      id = R.id.gif_right;
      ImageView gifRight = rootView.findViewById(id);
      if (gifRight == null) {
        break missingId;
      }

      id = R.id.gif_tips_view;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.living_remind_layout;
      LinearLayout livingRemindLayout = rootView.findViewById(id);
      if (livingRemindLayout == null) {
        break missingId;
      }

      id = R.id.next_remind_layout;
      LinearLayout nextRemindLayout = rootView.findViewById(id);
      if (nextRemindLayout == null) {
        break missingId;
      }

      id = R.id.next_remind_text;
      TextView nextRemindText = rootView.findViewById(id);
      if (nextRemindText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // If the layout's root is not a SmartRefreshLayout, this cast throws a ClassCastException
      // rather than the missing-view error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      return new ActivityCourseDetailBinding((SmartRefreshLayout) rootView, back, gifLeft,
          gifRight, gifTipsView, livingRemindLayout, nextRemindLayout, nextRemindText, recyclerView,
          refreshLayout, title, titleContainer);
    }
    // getResourceName turns the int id into its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
