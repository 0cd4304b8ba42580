/*
 * Gives typed final-field access to the LinearLayout root of layout_new_phone_edit and six
 * children looked up by id. Either inflate overload inflates the layout and passes the root to
 * bind. bind resolves each child in turn and calls the private constructor only after all six are
 * found, so no field of a returned binding is null. The first absent child ends binding with a
 * NullPointerException carrying its resource name.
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

public final class LayoutNewPhoneEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, cast to LinearLayout.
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

  private LayoutNewPhoneEditBinding(@NonNull LinearLayout rootView,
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
  public static LayoutNewPhoneEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewPhoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so the return value is the layout root even when
    // attachToParent is true. In that case parent must not be null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.layout_new_phone_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewPhoneEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // break missingId skips the constructor call and lands on the throw, where id names the lookup
    // that failed. Because checks go in order, only the earliest missing child is reported, for
    // example divider_line_dark before divider_line_tint.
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

      // When the root is not a LinearLayout, this cast throws ClassCastException, not the
      // NullPointerException below.
      return new LayoutNewPhoneEditBinding((LinearLayout) rootView, dividerLineDark,
          dividerLineErr, dividerLineTint, editLayoutDelImageview, editLayoutEdittext,
          editLayoutErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
