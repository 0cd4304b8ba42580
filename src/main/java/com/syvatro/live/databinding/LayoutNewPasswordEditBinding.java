/*
 * Holds the LinearLayout root of layout_new_password_edit and six child views, found by id, as
 * typed final fields. Both inflate overloads inflate that layout and hand the root to bind, which
 * is the only caller of the private constructor. bind checks every child before construction, so a
 * returned binding never carries a null field. A root missing any required child ends in a
 * NullPointerException naming the first missing id, not in a partly filled binding.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class LayoutNewPasswordEditBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and returned by getRoot under its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerLineDark;

  @NonNull
  public final View dividerLineErr;

  @NonNull
  public final View dividerLineTint;

  @NonNull
  public final RelativeLayout editLayoutDelImageview;

  @NonNull
  public final EditText editLayoutEdittext;

  @NonNull
  public final TextView editLayoutErrorText;

  private LayoutNewPasswordEditBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLineDark, @NonNull View dividerLineErr, @NonNull View dividerLineTint,
      @NonNull RelativeLayout editLayoutDelImageview, @NonNull EditText editLayoutEdittext,
      @NonNull TextView editLayoutErrorText) {
    this.rootView = rootView;
    this.dividerLineDark = dividerLineDark;
    this.dividerLineErr = dividerLineErr;
    this.dividerLineTint = dividerLineTint;
    this.editLayoutDelImageview = editLayoutDelImageview;
    this.editLayoutEdittext = editLayoutEdittext;
    this.editLayoutErrorText = editLayoutErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewPasswordEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent without attaching, so the inflated root gets no layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewPasswordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever the caller asked, so parent only supplies layout parameters
    // and inflate returns the layout's own root; attaching happens by hand below. With
    // attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_new_password_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewPasswordEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and a failure breaks to the throw below with id still set. A
    // root lacking both divider_line_err and edit_layout_edittext is therefore reported as missing
    // divider_line_err.
    missingId: {
      id = R.id.divider_line_dark;
      View dividerLineDark = rootView.findViewById(id);
      if (dividerLineDark == null) {
        break missingId;
      }

      id = R.id.divider_line_err;
      View dividerLineErr = rootView.findViewById(id);
      if (dividerLineErr == null) {
        break missingId;
      }

      id = R.id.divider_line_tint;
      View dividerLineTint = rootView.findViewById(id);
      if (dividerLineTint == null) {
        break missingId;
      }

      id = R.id.edit_layout_del_imageview;
      RelativeLayout editLayoutDelImageview = rootView.findViewById(id);
      if (editLayoutDelImageview == null) {
        break missingId;
      }

      id = R.id.edit_layout_edittext;
      EditText editLayoutEdittext = rootView.findViewById(id);
      if (editLayoutEdittext == null) {
        break missingId;
      }

      id = R.id.edit_layout_error_text;
      TextView editLayoutErrorText = rootView.findViewById(id);
      if (editLayoutErrorText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new LayoutNewPasswordEditBinding((LinearLayout) rootView, dividerLineDark,
          dividerLineErr, dividerLineTint, editLayoutDelImageview, editLayoutEdittext,
          editLayoutErrorText);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // :id/divider_line_err.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
