/*
 * Exposes the ConstraintLayout root of layout_password_edittext and three children, a clean view,
 * an edit text and a wrong-hint text, as typed final fields. inflate produces the root, and bind
 * fills the fields, throwing a NullPointerException that names the first child it cannot find.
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

public final class LayoutPasswordEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any widget class with this id satisfies the lookup, and callers
   * that need a subtype must cast it.
   */
  @NonNull
  public final View clean;

  @NonNull
  public final EditText itemPasswordEdittext;

  @NonNull
  public final TextView wrongHint;

  private LayoutPasswordEdittextBinding(@NonNull ConstraintLayout rootView, @NonNull View clean,
      @NonNull EditText itemPasswordEdittext, @NonNull TextView wrongHint) {
    this.rootView = rootView;
    this.clean = clean;
    this.itemPasswordEdittext = itemPasswordEdittext;
    this.wrongHint = wrongHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; attaching, if requested, is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_password_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordEdittextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run clean, item_password_edittext, wrong_hint. If clean exists but the other two do
    // not, the message names item_password_edittext.
    missingId: {
      id = R.id.clean;
      View clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.item_password_edittext;
      EditText itemPasswordEdittext = rootView.findViewById(id);
      if (itemPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.wrong_hint;
      TextView wrongHint = rootView.findViewById(id);
      if (wrongHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutPasswordEdittextBinding((ConstraintLayout) rootView, clean,
          itemPasswordEdittext, wrongHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
