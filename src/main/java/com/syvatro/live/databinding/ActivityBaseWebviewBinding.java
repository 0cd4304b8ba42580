/*
 * Binds the activity_base_webview layout, whose LinearLayout root holds a ProgressWebView, a
 * CommonTipsView, a GifTipsView and an LImageRTextTitle, each looked up by ID and kept in a final
 * field. The inflate overloads create the tree and hand it to bind. bind throws as soon as one of
 * the four IDs is not found, naming it, so a returned binding has all four views.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivityBaseWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressWebView baseWebview;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final GifTipsView loadingView;

  @NonNull
  public final LImageRTextTitle titleView;

  private ActivityBaseWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressWebView baseWebview, @NonNull CommonTipsView commonTipsView,
      @NonNull GifTipsView loadingView, @NonNull LImageRTextTitle titleView) {
    this.rootView = rootView;
    this.baseWebview = baseWebview;
    this.commonTipsView = commonTipsView;
    this.loadingView = loadingView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to the next step so the
    // inflater returns this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.activity_base_webview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // A tree that has base_webview and common_tips_view but lacks loading_view stops at the third
    // check, and title_view is not searched.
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

      id = R.id.title_view;
      LImageRTextTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when bind is given a tree with a different
      // root type.
      return new ActivityBaseWebviewBinding((LinearLayout) rootView, baseWebview, commonTipsView,
          loadingView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
