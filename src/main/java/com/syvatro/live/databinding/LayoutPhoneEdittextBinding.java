/*
 * Exposes the ConstraintLayout root of layout_phone_edittext and its clean view, phone edit text
 * and wrong-hint text as typed final fields. Both inflate overloads pass the inflated root to
 * bind. bind throws a NullPointerException naming the first child it cannot find.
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

public final class LayoutPhoneEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so the clean view may be any widget class, and callers needing more must
   * cast.
   */
  @NonNull
  public final View clean;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView wrongHint;

  private LayoutPhoneEdittextBinding(@NonNull ConstraintLayout rootView, @NonNull View clean,
      @NonNull EditText phoneEdit, @NonNull TextView wrongHint) {
    this.rootView = rootView;
    this.clean = clean;
    this.phoneEdit = phoneEdit;
    this.wrongHint = wrongHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhoneEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only; attaching is a separate addView, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_phone_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneEdittextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is clean, phone_edit, wrong_hint. With phone_edit and wrong_hint both absent, the
    // error names phone_edit.
    missingId: {
      id = R.id.clean;
      View clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.wrong_hint;
      TextView wrongHint = rootView.findViewById(id);
      if (wrongHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutPhoneEdittextBinding((ConstraintLayout) rootView, clean, phoneEdit,
          wrongHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
