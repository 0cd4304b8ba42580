/*
 * Binds the activity_recyclerview_common layout, a list screen whose views include a title bar, a
 * refresh layout with a custom header, the RecyclerView, a frame container and two tips views.
 * inflate creates the tree and calls bind. bind resolves every child by ID in a fixed order and
 * fails on the first one missing. The root LinearLayout is stored twice: as the private rootView
 * returned by getRoot, and as the public recyclerViewRoot.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.header.CustomHeader;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivityRecyclerviewCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final CustomHeader recyclerViewHeader;

  @NonNull
  public final LinearLayout recyclerViewRoot;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LImageRTextTitle titleView;

  private ActivityRecyclerviewCommonBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTipsView commonTipsView, @NonNull FrameLayout container,
      @NonNull GifTipsView gifTipsView, @NonNull CustomHeader recyclerViewHeader,
      @NonNull LinearLayout recyclerViewRoot, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LImageRTextTitle titleView) {
    this.rootView = rootView;
    this.commonTipsView = commonTipsView;
    this.container = container;
    this.gifTipsView = gifTipsView;
    this.recyclerViewHeader = recyclerViewHeader;
    this.recyclerViewRoot = recyclerViewRoot;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclerviewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and does not attach the result; the caller adds getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerviewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root; attaching, when
    // requested, happens on the next line.
    View root = inflater.inflate(R.layout.activity_recyclerview_common, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerviewCommonBinding bind(@NonNull View rootView) {
    int id;
    // Each check below jumps out of this block on a null result; only a complete set of views
    // reaches the constructor call.
    missingId: {
      // Updating id before every findViewById keeps the failing ID available after the break. For
      // example, a missing gif_tips_view leaves id equal to R.id.gif_tips_view.
      id = R.id.common_tips_view;
      CommonTipsView commonTipsView = rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gif_tips_view;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.recyclerViewHeader;
      CustomHeader recyclerViewHeader = rootView.findViewById(id);
      if (recyclerViewHeader == null) {
        break missingId;
      }

      // recyclerViewRoot is not looked up but taken from the root itself, so it is the same object
      // that getRoot returns. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout recyclerViewRoot = (LinearLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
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

      // The same root is cast again here for the private field, so rootView and recyclerViewRoot
      // always refer to one view.
      return new ActivityRecyclerviewCommonBinding((LinearLayout) rootView, commonTipsView,
          container, gifTipsView, recyclerViewHeader, recyclerViewRoot, recyclerview, refreshLayout,
          titleView);
    }
    // This path runs only after a break, so id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
