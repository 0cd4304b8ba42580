/*
 * Binds a LinearLayout-rooted layout that adds a close image and a title text to the tips views
 * and progress web view, exposing each as a final field. Both inflate overloads inflate the layout
 * detached and then call bind, which resolves all five children by ID before the private
 * constructor runs. A returned binding therefore never holds a null view, and a layout lacking any
 * of them ends in a NullPointerException that names the first absent ID.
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
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class FragmentBaseWebViewWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressWebView webView;

  private FragmentBaseWebViewWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull CommonTipsView commonTipsView,
      @NonNull GifTipsView gifTipsView, @NonNull TextView title,
      @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.close = close;
    this.commonTipsView = commonTipsView;
    this.gifTipsView = gifTipsView;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseWebViewWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWebViewWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a non-null parent gives the root layout params from
    // that parent; addView then attaches it, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_base_web_view_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseWebViewWithTitleBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing ID,
    // which skips the return and reaches the throw; the label and the String local below share a
    // name, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_view;
      ProgressWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentBaseWebViewWithTitleBinding((LinearLayout) rootView, close, commonTipsView,
          gifTipsView, title, webView);
    }
    // getResourceName yields the full package:type/entry form, so the message shows which ID entry
    // is absent rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
