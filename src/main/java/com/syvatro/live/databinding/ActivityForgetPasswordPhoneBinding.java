/*
 * Binds the forget-password phone layout, a LinearLayout root holding a login button, a
 * PhoneEditTextNew and a LImageRImageTitle, to typed public fields. Both inflate overloads end by
 * handing the inflated root to bind. bind finds each required child by id and fails fast if one is
 * absent.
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
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;

public final class ActivityForgetPasswordPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final PhoneEditTextNew phoneEditLayout;

  @NonNull
  public final LImageRImageTitle titleView;

  private ActivityForgetPasswordPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loginBtn, @NonNull PhoneEditTextNew phoneEditLayout,
      @NonNull LImageRImageTitle titleView) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.phoneEditLayout = phoneEditLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false gives the root the parent's layout params
    // without adding it, and the addView call below then does the attaching. With the one-argument
    // overload parent is null, so the root gets no parent-derived params.
    View root = inflater.inflate(R.layout.activity_forget_password_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.login_btn;
      TextView loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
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

      return new ActivityForgetPasswordPhoneBinding((LinearLayout) rootView, loginBtn,
          phoneEditLayout, titleView);
    }
    // Reached only through a break, after some findViewById returned null; getResourceName turns
    // the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
