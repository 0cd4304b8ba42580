/*
 * Wraps the footer_timu_answer_result layout, whose FrameLayout root is the only view it exposes,
 * both through getRoot and as commentWebviewLayout. inflate builds the layout and hands it to
 * bind, which performs no child lookups.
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

import java.util.Objects;

public final class FooterTimuAnswerResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout commentWebviewLayout;

  private FooterTimuAnswerResultBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout commentWebviewLayout) {
    this.root = root;
    this.commentWebviewLayout = commentWebviewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FooterTimuAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterTimuAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_timu_answer_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterTimuAnswerResultBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected here with a
    // NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    // The same object as root. With no id lookup, this cast is the only check that the layout root
    // is a FrameLayout.
    FrameLayout commentWebviewLayout = (FrameLayout) rootView;

    return new FooterTimuAnswerResultBinding((FrameLayout) rootView, commentWebviewLayout);
  }
}
