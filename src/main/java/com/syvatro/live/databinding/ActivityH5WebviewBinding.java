/*
 * Binds the H5 webview layout, a FrameLayout root, to its ProgressWebView, CommonTipsView and
 * GifTipsView children. The inflate overloads produce the root and pass it to bind. bind is the
 * only caller of the private constructor, so the three view fields are filled only after all three
 * lookups succeed.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class ActivityH5WebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressWebView baseWebview;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final GifTipsView loadingView;

  private ActivityH5WebviewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressWebView baseWebview, @NonNull CommonTipsView commonTipsView,
      @NonNull GifTipsView loadingView) {
    this.rootView = rootView;
    this.baseWebview = baseWebview;
    this.commonTipsView = commonTipsView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is inflated detached and added to
    // parent by hand below, which is why parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_h5_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5WebviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before calling findViewById, so a break from any step leaves id at the
    // view that failed. With base_webview and common_tips_view present but loading_view absent,
    // the exception names loading_view.
    missingId: {
      id = R.id.base_webview;
      ProgressWebView baseWebview = rootView.findViewById(id);
      if (baseWebview == null) {
        break missingId;
      }

      id = R.id.common_tips_view;
      CommonTipsView commonTipsView = rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      GifTipsView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new ActivityH5WebviewBinding((FrameLayout) rootView, baseWebview, commonTipsView,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
