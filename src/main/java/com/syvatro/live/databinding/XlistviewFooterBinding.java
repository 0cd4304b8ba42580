/*
 * Holds typed references to the views of the list footer layout, so callers can reach them without
 * repeated lookups. Both inflate overloads end in bind. bind looks up the loading dots view, the
 * content layout and the hint text, and builds the holder only when all three exist. The layout's
 * outer FrameLayout is exposed twice, through getRoot and through xlistviewFooterRootLayout.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.LoadingDotsView;

public final class XlistviewFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each view field is final and set once by the private constructor, so a binding always points
   * into the single tree it was built from.
   */
  @NonNull
  public final LoadingDotsView loadingview;

  @NonNull
  public final RelativeLayout xlistviewFooterContentLayout;

  @NonNull
  public final TextView xlistviewFooterHintTextview;

  @NonNull
  public final FrameLayout xlistviewFooterRootLayout;

  private XlistviewFooterBinding(@NonNull FrameLayout rootView, @NonNull LoadingDotsView loadingview,
      @NonNull RelativeLayout xlistviewFooterContentLayout,
      @NonNull TextView xlistviewFooterHintTextview, @NonNull FrameLayout xlistviewFooterRootLayout) {
    this.rootView = rootView;
    this.loadingview = loadingview;
    this.xlistviewFooterContentLayout = xlistviewFooterContentLayout;
    this.xlistviewFooterHintTextview = xlistviewFooterHintTextview;
    this.xlistviewFooterRootLayout = xlistviewFooterRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XlistviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XlistviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the root by hand lets the parent supply layout
    // params while bind still gets the layout root instead of the parent. Passing attachToParent
    // true with a null parent fails with a NullPointerException on addView.
    View root = inflater.inflate(R.layout.xlistview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XlistviewFooterBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds the missing one.
    int id;
    // The lookups run in a fixed order, so when several views are absent the error names the first
    // one: loadingview, then the content layout, then the hint text.
    missingId: {
      id = R.id.loadingview;
      LoadingDotsView loadingview = rootView.findViewById(id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.xlistview_footer_content_layout;
      RelativeLayout xlistviewFooterContentLayout = rootView.findViewById(id);
      if (xlistviewFooterContentLayout == null) {
        break missingId;
      }

      id = R.id.xlistview_footer_hint_textview;
      TextView xlistviewFooterHintTextview = rootView.findViewById(id);
      if (xlistviewFooterHintTextview == null) {
        break missingId;
      }

      // The root itself is the root layout, so this cast and the one below yield the same object.
      // A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout xlistviewFooterRootLayout = (FrameLayout) rootView;

      return new XlistviewFooterBinding((FrameLayout) rootView, loadingview,
          xlistviewFooterContentLayout, xlistviewFooterHintTextview, xlistviewFooterRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
