/*
 * Binds the dialog_progress layout, exposing a CircularProgressBar and a message TextView under a
 * LinearLayout root. inflate builds the tree and hands it to bind, which requires both views and
 * throws with the first one it cannot find.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.progress.circular.CircularProgressBar;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the CircularProgressBar widget, so the element under loading_view must be that class
   * or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final CircularProgressBar loadingView;

  @NonNull
  public final TextView message;

  private DialogProgressBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar loadingView, @NonNull TextView message) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attachToParent true requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out with its id.
    int id;
    // loading_view is checked before message, so a layout missing both reports loading_view.
    missingId: {
      id = R.id.loading_view;
      CircularProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root is cast only after both lookups; a root that is not a LinearLayout surfaces as
      // ClassCastException, not the missing-view message.
      return new DialogProgressBinding((LinearLayout) rootView, loadingView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
