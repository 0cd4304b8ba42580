/*
 * Binds layout_progress_webview, a RelativeLayout root holding a progress bar and a web view, to
 * typed final fields. inflate creates the root, and bind looks up both children, throwing a
 * NullPointerException that names whichever is missing first.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.syvatro.live.R;

public final class LayoutProgressWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progresswebviewProgressbar;

  /**
   * The type is the imported com.tencent.smtt.sdk WebView, not android.webkit.WebView, so callers
   * work with that library's API on this field.
   */
  @NonNull
  public final WebView progresswebviewWebview;

  private LayoutProgressWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progresswebviewProgressbar, @NonNull WebView progresswebviewWebview) {
    this.rootView = rootView;
    this.progresswebviewProgressbar = progresswebviewProgressbar;
    this.progresswebviewWebview = progresswebviewWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_progress_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The progress bar is checked before the web view, so a root lacking both reports
    // progresswebview_progressbar.
    missingId: {
      id = R.id.progresswebview_progressbar;
      ProgressBar progresswebviewProgressbar = rootView.findViewById(id);
      if (progresswebviewProgressbar == null) {
        break missingId;
      }

      id = R.id.progresswebview_webview;
      WebView progresswebviewWebview = rootView.findViewById(id);
      if (progresswebviewWebview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutProgressWebviewBinding((RelativeLayout) rootView,
          progresswebviewProgressbar, progresswebviewWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
