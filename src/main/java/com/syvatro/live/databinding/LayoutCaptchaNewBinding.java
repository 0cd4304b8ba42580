/*
 * Binds the layout_captcha_new layout, whose LinearLayout root also serves as the captchaContainer
 * field, so getRoot() and captchaContainer are the same object. Three children, captcha_edit,
 * clean and countdown_btn, are looked up by id in that order and must all exist. Otherwise bind
 * throws a NullPointerException naming the first absent one.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class LayoutCaptchaNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout captchaContainer;

  @NonNull
  public final EditText captchaEdit;

  @NonNull
  public final View clean;

  @NonNull
  public final TextView countdownBtn;

  private LayoutCaptchaNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout captchaContainer, @NonNull EditText captchaEdit, @NonNull View clean,
      @NonNull TextView countdownBtn) {
    this.rootView = rootView;
    this.captchaContainer = captchaContainer;
    this.captchaEdit = captchaEdit;
    this.clean = clean;
    this.countdownBtn = countdownBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCaptchaNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCaptchaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_captcha_new, parent, false);
    if (attachToParent) {
      // Attaching happens only here, after inflation with attachToParent false. With a null parent
      // and true, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCaptchaNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The container comes from casting the root rather than from a lookup, so it can never be
      // missing. A root of another type throws ClassCastException before any id is checked.
      LinearLayout captchaContainer = (LinearLayout) rootView;

      id = R.id.captcha_edit;
      EditText captchaEdit = rootView.findViewById(id);
      if (captchaEdit == null) {
        break missingId;
      }

      id = R.id.clean;
      View clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.countdown_btn;
      // countdown_btn is read as a TextView, so any subclass of TextView under this id also binds.
      TextView countdownBtn = rootView.findViewById(id);
      if (countdownBtn == null) {
        break missingId;
      }

      return new LayoutCaptchaNewBinding((LinearLayout) rootView, captchaContainer, captchaEdit,
          clean, countdownBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
