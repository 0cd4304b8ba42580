/*
 * Gives typed access to the six required views of the activity_captcha_login_new layout. A
 * CaptchaEditTextNew, a PhoneEditTextNew, an LImageRImageTitle and three TextViews are held as
 * final fields beside the LinearLayout root. Either inflate overload creates the tree and returns
 * bind's result. bind finds the views by ID in a fixed order and either builds the binding with
 * all six or throws a NullPointerException naming the first missing ID.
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
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;

public final class ActivityCaptchaLoginNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CaptchaEditTextNew captchaLayout;

  @NonNull
  public final TextView loginAgreeTextview;

  /**
   * loginBtn and passwordLogin are typed TextView, so the elements under these IDs must be a
   * TextView or a subclass of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView passwordLogin;

  @NonNull
  public final PhoneEditTextNew phoneEditLayout;

  @NonNull
  public final LImageRImageTitle titleView;

  /**
   * Private, so bind is the only way to obtain an instance, and every field is set from a
   * successful lookup.
   */
  private ActivityCaptchaLoginNewBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaEditTextNew captchaLayout, @NonNull TextView loginAgreeTextview,
      @NonNull TextView loginBtn, @NonNull TextView passwordLogin,
      @NonNull PhoneEditTextNew phoneEditLayout, @NonNull LImageRImageTitle titleView) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.loginAgreeTextview = loginAgreeTextview;
    this.loginBtn = loginBtn;
    this.passwordLogin = passwordLogin;
    this.phoneEditLayout = phoneEditLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptchaLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching; the root then gets
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptchaLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns this layout's root, not parent, as bind
    // expects; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_captcha_login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptchaLoginNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // If only password_login is absent, captcha_layout, login_agree_textview and login_btn are
    // found first. id is then left at R.id.password_login, and phone_edit_layout and title_view
    // are never searched.
    missingId: {
      id = R.id.captcha_layout;
      CaptchaEditTextNew captchaLayout = rootView.findViewById(id);
      if (captchaLayout == null) {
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

      id = R.id.password_login;
      TextView passwordLogin = rootView.findViewById(id);
      if (passwordLogin == null) {
        break missingId;
      }

      id = R.id.phone_edit_layout;
      PhoneEditTextNew phoneEditLayout = rootView.findViewById(id);
      if (phoneEditLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRImageTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityCaptchaLoginNewBinding((LinearLayout) rootView, captchaLayout,
          loginAgreeTextview, loginBtn, passwordLogin, phoneEditLayout, titleView);
    }
    // getResourceName yields the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
