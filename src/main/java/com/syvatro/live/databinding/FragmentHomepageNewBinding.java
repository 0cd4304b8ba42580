/*
 * Binds a LinearLayout-rooted layout with a SmartRefreshLayout, a RecyclerView, three kinds of
 * tips view, a title, an image view and a plain View to typed fields. Every instance is created
 * through bind, called either directly on an existing view or by the inflate overloads, and bind
 * calls the private constructor only after all eight children are found. The root is kept private
 * and returned by getRoot as a LinearLayout. A missing child produces a NullPointerException that
 * names the first absent ID rather than a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.tipslayout.MainCommonTipsView;

public final class FragmentHomepageNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView calendarBtn;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final RecyclerView homepageRecyclerview;

  /**
   * Typed as plain View because bind looks it up with no narrower type, so any view class in the
   * layout satisfies it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final MainCommonTipsView mainCommonTipsView;

  @NonNull
  public final TextView mainTitle;

  /**
   * The refresh container comes from the SmartRefreshLayout library and is the last view bind
   * looks up.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentHomepageNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView calendarBtn, @NonNull CommonTipsView commonTipsView,
      @NonNull GifTipsView gifTipsView, @NonNull RecyclerView homepageRecyclerview,
      @NonNull View line, @NonNull MainCommonTipsView mainCommonTipsView,
      @NonNull TextView mainTitle, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.calendarBtn = calendarBtn;
    this.commonTipsView = commonTipsView;
    this.gifTipsView = gifTipsView;
    this.homepageRecyclerview = homepageRecyclerview;
    this.line = line;
    this.mainCommonTipsView = mainCommonTipsView;
    this.mainTitle = mainTitle;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomepageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomepageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with a parent still gives the root that parent's layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_homepage_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomepageNewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.calendar_btn;
      ImageView calendarBtn = rootView.findViewById(id);
      if (calendarBtn == null) {
        break missingId;
      }

      id = R.id.common_tips_view;
      CommonTipsView commonTipsView = rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      // This layout's GIF tips view uses the ID gif_tips_view, unlike gifTipsView in the web-view
      // layouts, so the two IDs are not interchangeable when moving the view between layouts.
      id = R.id.gif_tips_view;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.homepage_recyclerview;
      RecyclerView homepageRecyclerview = rootView.findViewById(id);
      if (homepageRecyclerview == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.main_common_tips_view;
      MainCommonTipsView mainCommonTipsView = rootView.findViewById(id);
      if (mainCommonTipsView == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      // refreshLayout is checked after every other child, so the exception names it only when all
      // seven earlier lookups succeeded.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentHomepageNewBinding((LinearLayout) rootView, calendarBtn, commonTipsView,
          gifTipsView, homepageRecyclerview, line, mainCommonTipsView, mainTitle, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
