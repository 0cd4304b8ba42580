/*
 * Binds the forget-password captcha layout, whose root is a LinearLayout, to typed fields for its
 * six required child views. Callers either use an inflate overload, both of which end in bind, or
 * pass an already inflated root to bind directly. bind looks each id up under the root in a fixed
 * order. It either builds the binding with every view found or throws naming the first id that was
 * missing, so a built binding never holds a null view.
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
import com.syvatro.live.common.widget.input.CaptchaEditTextNew;
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;

public final class ActivityForgetPasswordCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CaptchaEditTextNew captchaLayout;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView passwordDesc;

  @NonNull
  public final PasswordEditTextNew passwordLayout;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LImageRImageTitle titleView;

  /**
   * Only bind creates instances, and only after it has checked every view, so each field is
   * non-null for the binding's whole lifetime.
   */
  private ActivityForgetPasswordCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaEditTextNew captchaLayout, @NonNull TextView loginBtn,
      @NonNull TextView passwordDesc, @NonNull PasswordEditTextNew passwordLayout,
      @NonNull TextView phone, @NonNull LImageRImageTitle titleView) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.loginBtn = loginBtn;
    this.passwordDesc = passwordDesc;
    this.passwordLayout = passwordLayout;
    this.phone = phone;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forget_password_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordCaptchaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order and stop at the first null. For example, if captcha_layout is
    // found but login_btn is not, id still holds R.id.login_btn when the block is left, and that
    // name is reported.
    missingId: {
      id = R.id.captcha_layout;
      CaptchaEditTextNew captchaLayout = rootView.findViewById(id);
      if (captchaLayout == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.password_desc;
      TextView passwordDesc = rootView.findViewById(id);
      if (passwordDesc == null) {
        break missingId;
      }

      id = R.id.password_layout;
      PasswordEditTextNew passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRImageTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the root element is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActivityForgetPasswordCaptchaBinding((LinearLayout) rootView, captchaLayout,
          loginBtn, passwordDesc, passwordLayout, phone, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
