/*
 * Binds the activity_set_password_login layout, which holds a password input with its description,
 * a content row, a login label, a title text and an image-on-both-sides title bar. inflate creates
 * the tree and hands its root to bind. bind finds the six children by ID, in order. It returns a
 * complete binding, or throws naming the first view that was not found.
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
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;

public final class ActivitySetPasswordLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputPasswordContentLayout;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView passwordDesc;

  @NonNull
  public final PasswordEditTextNew passwordLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LImageRImageTitle titleView;

  private ActivitySetPasswordLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputPasswordContentLayout, @NonNull TextView loginBtn,
      @NonNull TextView passwordDesc, @NonNull PasswordEditTextNew passwordLayout,
      @NonNull TextView titleText, @NonNull LImageRImageTitle titleView) {
    this.rootView = rootView;
    this.inputPasswordContentLayout = inputPasswordContentLayout;
    this.loginBtn = loginBtn;
    this.passwordDesc = passwordDesc;
    this.passwordLayout = passwordLayout;
    this.titleText = titleText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout's own root for bind; attaching, if
    // requested, is done manually afterwards.
    View root = inflater.inflate(R.layout.activity_set_password_login, parent, false);
    // Attaching needs a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its ID, so that a null result can break out with id still naming
      // that view. For example, if login_btn is missing, the message names login_btn.
      id = R.id.input_password_content_layout;
      LinearLayout inputPasswordContentLayout = rootView.findViewById(id);
      if (inputPasswordContentLayout == null) {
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

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_view;
      // The title bar here is an LImageRImageTitle; a view of another class under title_view would
      // fail when assigned from findViewById.
      LImageRImageTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySetPasswordLoginBinding((LinearLayout) rootView,
          inputPasswordContentLayout, loginBtn, passwordDesc, passwordLayout, titleText, titleView);
    }
    // Only a break reaches this point; getResourceName converts id into its readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
