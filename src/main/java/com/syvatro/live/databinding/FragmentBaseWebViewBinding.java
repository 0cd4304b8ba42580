/*
 * Binds a FrameLayout-rooted layout holding two tips views and a progress web view to typed
 * fields. Both inflate methods inflate the layout and then call bind, and bind can also be given
 * an already inflated view. bind resolves every child by ID before it calls the private
 * constructor, so a returned instance always has all three views set. A layout missing any of them
 * fails with an exception instead of producing a partial binding.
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

public final class FragmentBaseWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final ProgressWebView webView;

  /**
   * Private so every instance comes out of bind, which has already checked each view for null.
   */
  private FragmentBaseWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull CommonTipsView commonTipsView, @NonNull GifTipsView gifTipsView,
      @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.commonTipsView = commonTipsView;
    this.gifTipsView = gifTipsView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_base_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseWebViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.common_tips_view;
      CommonTipsView commonTipsView = rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.gifTipsView;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.web_view;
      ProgressWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBaseWebViewBinding((FrameLayout) rootView, commonTipsView, gifTipsView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
