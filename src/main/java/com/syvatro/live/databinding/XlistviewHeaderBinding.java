/*
 * Holds typed references to the views of the list header layout: a content layout, a GIF tips view
 * and a loading dots view. Both inflate overloads end in bind, which finds each view by id and
 * returns a holder only when all three are present. Otherwise it throws with the resource name of
 * the first missing id. The root FrameLayout is exposed both through getRoot and as
 * xlistviewHeaderRootLayout.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.LoadingDotsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class XlistviewHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout xlistviewHeaderContentLayout;

  /**
   * Final and set once by the private constructor, like the other view fields, so the binding
   * never changes which views it points at.
   */
  @NonNull
  public final GifTipsView xlistviewHeaderGifTipsView;

  @NonNull
  public final LoadingDotsView xlistviewHeaderLoadingview;

  @NonNull
  public final FrameLayout xlistviewHeaderRootLayout;

  private XlistviewHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout xlistviewHeaderContentLayout,
      @NonNull GifTipsView xlistviewHeaderGifTipsView,
      @NonNull LoadingDotsView xlistviewHeaderLoadingview,
      @NonNull FrameLayout xlistviewHeaderRootLayout) {
    this.rootView = rootView;
    this.xlistviewHeaderContentLayout = xlistviewHeaderContentLayout;
    this.xlistviewHeaderGifTipsView = xlistviewHeaderGifTipsView;
    this.xlistviewHeaderLoadingview = xlistviewHeaderLoadingview;
    this.xlistviewHeaderRootLayout = xlistviewHeaderRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XlistviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no container layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XlistviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so bind receives the layout root and
    // not the parent. attachToParent true with a null parent throws a NullPointerException on
    // addView.
    View root = inflater.inflate(R.layout.xlistview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XlistviewHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds the missing one.
    int id;
    // Checks go in a fixed order: content layout, then GIF tips view, then loading view. If the
    // tips view and the loading view are both absent, the error names only the tips view.
    missingId: {
      id = R.id.xlistview_header_content_layout;
      RelativeLayout xlistviewHeaderContentLayout = rootView.findViewById(id);
      if (xlistviewHeaderContentLayout == null) {
        break missingId;
      }

      id = R.id.xlistview_header_gifTipsView;
      GifTipsView xlistviewHeaderGifTipsView = rootView.findViewById(id);
      if (xlistviewHeaderGifTipsView == null) {
        break missingId;
      }

      id = R.id.xlistview_header_loadingview;
      LoadingDotsView xlistviewHeaderLoadingview = rootView.findViewById(id);
      if (xlistviewHeaderLoadingview == null) {
        break missingId;
      }

      // Both this value and the first constructor argument are the same root object cast to
      // FrameLayout. A root of any other view type throws ClassCastException.
      FrameLayout xlistviewHeaderRootLayout = (FrameLayout) rootView;

      return new XlistviewHeaderBinding((FrameLayout) rootView, xlistviewHeaderContentLayout,
          xlistviewHeaderGifTipsView, xlistviewHeaderLoadingview, xlistviewHeaderRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
