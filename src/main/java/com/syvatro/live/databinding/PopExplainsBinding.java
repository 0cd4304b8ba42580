/*
 * Binds a FrameLayout-rooted layout that holds one BaseWebView. inflate builds the tree and
 * attaches it only on request, then bind finds the web view by id and throws with its resource
 * name if it is absent.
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
import com.syvatro.live.common.widget.timu.BaseWebView;

public final class PopExplainsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrameLayout;

  @NonNull
  public final BaseWebView webView;

  private PopExplainsBinding(@NonNull FrameLayout rootFrameLayout, @NonNull BaseWebView webView) {
    this.rootFrameLayout = rootFrameLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  @NonNull
  public static PopExplainsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopExplainsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_explains, parent, false);
    // parent must be non-null on this branch because the view is attached through addView rather
    // than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopExplainsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With only one required view, this block can only break out reporting web_view.
    missingId: {
      id = R.id.web_view;
      BaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that contains web_view but is not a FrameLayout
      // fails with ClassCastException.
      return new PopExplainsBinding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
