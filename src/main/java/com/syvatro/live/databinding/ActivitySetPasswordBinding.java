/*
 * Binds the activity_set_password layout, which holds a captcha input, a password input with a
 * description, a phone label, a confirm label and a title bar. inflate creates the tree and passes
 * it to bind. bind finds each child by ID, stops at the first one missing, and throws with its
 * resource name. The root LinearLayout is kept both privately as rootView and publicly as ootView.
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
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CaptchaEditTextNew captchaLayout;

  @NonNull
  public final LinearLayout ootView;

  @NonNull
  public final TextView passwordDesc;

  @NonNull
  public final PasswordEditTextNew passwordLayout;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView sure;

  @NonNull
  public final LImageRTextTitle titleView;

  private ActivitySetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaEditTextNew captchaLayout, @NonNull LinearLayout ootView,
      @NonNull TextView passwordDesc, @NonNull PasswordEditTextNew passwordLayout,
      @NonNull TextView phone, @NonNull TextView sure, @NonNull LImageRTextTitle titleView) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.ootView = ootView;
    this.passwordDesc = passwordDesc;
    this.passwordLayout = passwordLayout;
    this.phone = phone;
    this.sure = sure;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind expects; a parent
    // given here only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    // Requesting attachment with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup so that the throw after a break reports the view that
      // failed. For example, a missing phone view makes the message name phone.
      id = R.id.captcha_layout;
      CaptchaEditTextNew captchaLayout = rootView.findViewById(id);
      if (captchaLayout == null) {
        break missingId;
      }

      // ootView is the root itself cast to LinearLayout, not a looked-up child, so it is the same
      // object that getRoot returns.
      LinearLayout ootView = (LinearLayout) rootView;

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

      id = R.id.sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // rootView is cast once more here, so both stored roots point to one view.
      return new ActivitySetPasswordBinding((LinearLayout) rootView, captchaLayout, ootView,
          passwordDesc, passwordLayout, phone, sure, titleView);
    }
    // This is reached only through a break, so id names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
