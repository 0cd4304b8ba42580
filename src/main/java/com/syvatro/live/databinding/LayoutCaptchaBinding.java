/*
 * Holds the four child views of the layout_captcha layout in final public fields beside its
 * ConstraintLayout root, found once so callers need no further lookups. Both inflate overloads end
 * in bind, which is the only caller of the private constructor, and bind also accepts a root
 * inflated elsewhere. A missing required id ends in a NullPointerException naming that id, so a
 * partly filled binding is never returned.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class LayoutCaptchaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clean;

  @NonNull
  public final TextView editLayoutErrorText;

  @NonNull
  public final EditText itemCaptchaEdittext;

  @NonNull
  public final TextView wrongHint;

  private LayoutCaptchaBinding(@NonNull ConstraintLayout rootView, @NonNull View clean,
      @NonNull TextView editLayoutErrorText, @NonNull EditText itemCaptchaEdittext,
      @NonNull TextView wrongHint) {
    this.rootView = rootView;
    this.clean = clean;
    this.editLayoutErrorText = editLayoutErrorText;
    this.itemCaptchaEdittext = itemCaptchaEdittext;
    this.wrongHint = wrongHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCaptchaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in field order, so when several ids are missing the message names the earliest
    // one, for example clean before wrong_hint.
    missingId: {
      id = R.id.clean;
      View clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.edit_layout_error_text;
      TextView editLayoutErrorText = rootView.findViewById(id);
      if (editLayoutErrorText == null) {
        break missingId;
      }

      id = R.id.item_captcha_edittext;
      EditText itemCaptchaEdittext = rootView.findViewById(id);
      if (itemCaptchaEdittext == null) {
        break missingId;
      }

      id = R.id.wrong_hint;
      TextView wrongHint = rootView.findViewById(id);
      if (wrongHint == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even after all four
      // children were found.
      return new LayoutCaptchaBinding((ConstraintLayout) rootView, clean, editLayoutErrorText,
          itemCaptchaEdittext, wrongHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
