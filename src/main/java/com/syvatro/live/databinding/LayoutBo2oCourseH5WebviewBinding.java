/*
 * Binds a layout that places a WebView of the imported class into a caller-supplied parent, so the
 * binding's root is the parent itself. inflate adds the layout's content to the parent and then
 * bind searches that parent for the web view.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.calrivel.student.R;

import java.util.Objects;

public final class LayoutBo2oCourseH5WebviewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final WebView mWebview;

  private LayoutBo2oCourseH5WebviewBinding(@NonNull View root, @NonNull WebView mWebview) {
    this.root = root;
    this.mWebview = mWebview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBo2oCourseH5WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's content to parent, which is why the parent,
    // not a returned view, is bound.
    inflater.inflate(com.syvatro.live.R.layout.layout_bo2o_course_h5_webview, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBo2oCourseH5WebviewBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The id is taken from the imported R class, while the layout above is named through the
      // fully qualified package R.
      WebView mWebview = rootView.findViewById(R.id.mWebview);
      if (mWebview == null) {
        // The name is resolved only on the failure path, and the break then skips the return so
        // the throw below runs.
        missingId = rootView.getResources().getResourceName(R.id.mWebview);
        break missingId;
      }
      return new LayoutBo2oCourseH5WebviewBinding(rootView, mWebview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
