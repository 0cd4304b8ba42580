/*
 * Binds the activity_password_login_new layout to typed fields. inflate creates the tree and hands
 * it to bind, and bind looks up seven child views by id under a LinearLayout root. Lookups run in
 * declaration order and stop at the first missing id, which is reported by its resource name in a
 * NullPointerException. A binding that is returned therefore has every field set.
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
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;

public final class ActivityPasswordLoginNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captchaLoginBtn;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView loginAgreeTextview;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final PasswordEditTextNew passwordLayout;

  @NonNull
  public final PhoneEditTextNew phoneEditLayout;

  @NonNull
  public final LImageRImageTitle titleView;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup has succeeded.
   */
  private ActivityPasswordLoginNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView captchaLoginBtn, @NonNull TextView forgetPassword,
      @NonNull TextView loginAgreeTextview, @NonNull TextView loginBtn,
      @NonNull PasswordEditTextNew passwordLayout, @NonNull PhoneEditTextNew phoneEditLayout,
      @NonNull LImageRImageTitle titleView) {
    this.rootView = rootView;
    this.captchaLoginBtn = captchaLoginBtn;
    this.forgetPassword = forgetPassword;
    this.loginAgreeTextview = loginAgreeTextview;
    this.loginBtn = loginBtn;
    this.passwordLayout = passwordLayout;
    this.phoneEditLayout = phoneEditLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root, not parent, as the value bound below, while parent
    // still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_password_login_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordLoginNewBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so that the error path can name the one that failed.
    int id;
    missingId: {
      id = R.id.captcha_login_btn;
      TextView captchaLoginBtn = rootView.findViewById(id);
      if (captchaLoginBtn == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login_agree_textview;
      TextView loginAgreeTextview = rootView.findViewById(id);
      if (loginAgreeTextview == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.password_layout;
      PasswordEditTextNew passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone_edit_layout;
      PhoneEditTextNew phoneEditLayout = rootView.findViewById(id);
      if (phoneEditLayout == null) {
        break missingId;
      }

      // ActivityPdfBinding uses the same title_view id but types it as LImageRTextTitle. Each
      // binding casts to its own type, so each layout must declare the matching class under that
      // id.
      id = R.id.title_view;
      LImageRImageTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed. A root of another
      // type therefore throws ClassCastException rather than the missing-view error.
      return new ActivityPasswordLoginNewBinding((LinearLayout) rootView, captchaLoginBtn,
          forgetPassword, loginAgreeTextview, loginBtn, passwordLayout, phoneEditLayout, titleView);
    }
    // For example, if login_btn is absent, the three lookups before it succeed, the break leaves
    // id at R.id.login_btn, and the message ends with id/login_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
