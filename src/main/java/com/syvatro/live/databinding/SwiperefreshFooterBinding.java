/*
 * Gives typed handles to a footer layout made of a hint TextView and a LoadingDotsView inside a
 * FrameLayout root. Both inflate overloads create the tree, attach it only when asked, and hand it
 * to bind. bind resolves the two children by id and throws on the first one missing.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.LoadingDotsView;

public final class SwiperefreshFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrameLayout;

  @NonNull
  public final TextView footerHintTextview;

  @NonNull
  public final LoadingDotsView footerLoadingview;

  private SwiperefreshFooterBinding(@NonNull FrameLayout rootFrameLayout,
      @NonNull TextView footerHintTextview, @NonNull LoadingDotsView footerLoadingview) {
    this.rootFrameLayout = rootFrameLayout;
    this.footerHintTextview = footerHintTextview;
    this.footerLoadingview = footerLoadingview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  @NonNull
  public static SwiperefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwiperefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a null parent together with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.swiperefresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwiperefreshFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // footer_hint_textview is checked before footer_loadingview. If both are missing, the message
    // names footer_hint_textview.
    missingId: {
      id = R.id.footer_hint_textview;
      TextView footerHintTextview = rootView.findViewById(id);
      if (footerHintTextview == null) {
        break missingId;
      }

      id = R.id.footer_loadingview;
      LoadingDotsView footerLoadingview = rootView.findViewById(id);
      if (footerLoadingview == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed, so a wrong root type
      // shows up as ClassCastException.
      return new SwiperefreshFooterBinding((FrameLayout) rootView, footerHintTextview,
          footerLoadingview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
