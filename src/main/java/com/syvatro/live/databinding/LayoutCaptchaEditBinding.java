/*
 * Binds the layout_captcha_edit layout: its LinearLayout root plus four required children,
 * captcha_line, clean, item_captcha_edittext and wrong_hint, kept in final fields. Callers inflate
 * through either inflate overload or pass an existing root to bind. Both paths run the same
 * lookups, and the binding exists only if every lookup succeeds.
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

public final class LayoutCaptchaEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View captchaLine;

  @NonNull
  public final View clean;

  @NonNull
  public final EditText itemCaptchaEdittext;

  @NonNull
  public final TextView wrongHint;

  private LayoutCaptchaEditBinding(@NonNull LinearLayout rootView, @NonNull View captchaLine,
      @NonNull View clean, @NonNull EditText itemCaptchaEdittext, @NonNull TextView wrongHint) {
    this.rootView = rootView;
    this.captchaLine = captchaLine;
    this.clean = clean;
    this.itemCaptchaEdittext = itemCaptchaEdittext;
    this.wrongHint = wrongHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCaptchaEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attaching. The root stays detached, and its XML layout
    // attributes are not turned into layout params, until a caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCaptchaEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_captcha_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCaptchaEditBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.captcha_line;
      View captchaLine = rootView.findViewById(id);
      if (captchaLine == null) {
        break missingId;
      }

      id = R.id.clean;
      View clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.item_captcha_edittext;
      // findViewById infers EditText here, so a view of another type under this id throws
      // ClassCastException at this assignment instead of reaching the null check.
      EditText itemCaptchaEdittext = rootView.findViewById(id);
      if (itemCaptchaEdittext == null) {
        break missingId;
      }

      id = R.id.wrong_hint;
      TextView wrongHint = rootView.findViewById(id);
      if (wrongHint == null) {
        break missingId;
      }

      return new LayoutCaptchaEditBinding((LinearLayout) rootView, captchaLine, clean,
          itemCaptchaEdittext, wrongHint);
    }
    // getResourceName turns the numeric id of the first missing view into its package:type/name
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
