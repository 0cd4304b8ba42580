/*
 * Binds layout_pwd_edit, a LinearLayout root with a divider, a delete image, an edit text, an
 * error text and a Material TextInputLayout, to typed final fields. Both inflate overloads inflate
 * the layout and hand the root to bind. bind checks the five children in order and only then calls
 * the private constructor, so a returned binding holds no null field. The first absent child
 * raises a NullPointerException carrying its resource name.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.syvatro.live.R;

public final class LayoutPwdEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView editLayoutDelImageview;

  @NonNull
  public final EditText editLayoutEdittext;

  @NonNull
  public final TextView editLayoutErrorText;

  /**
   * A view with this id that is not a TextInputLayout makes the assignment in bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextInputLayout editLayoutTextInputLayout;

  private LayoutPwdEditBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull ImageView editLayoutDelImageview, @NonNull EditText editLayoutEdittext,
      @NonNull TextView editLayoutErrorText, @NonNull TextInputLayout editLayoutTextInputLayout) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.editLayoutDelImageview = editLayoutDelImageview;
    this.editLayoutEdittext = editLayoutEdittext;
    this.editLayoutErrorText = editLayoutErrorText;
    this.editLayoutTextInputLayout = editLayoutTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPwdEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPwdEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_pwd_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPwdEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go divider_line, delete image, edit text, error text, TextInputLayout. A root
    // missing both divider_line and edit_layout_edittext is reported as missing divider_line.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.edit_layout_del_imageview;
      ImageView editLayoutDelImageview = rootView.findViewById(id);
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

      id = R.id.edit_layout_TextInputLayout;
      TextInputLayout editLayoutTextInputLayout = rootView.findViewById(id);
      if (editLayoutTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a non-LinearLayout root makes this cast throw
      // ClassCastException.
      return new LayoutPwdEditBinding((LinearLayout) rootView, dividerLine,
          editLayoutDelImageview, editLayoutEdittext, editLayoutErrorText,
          editLayoutTextInputLayout);
    }
    // id still holds the failed lookup, and getResourceName turns it into the package:type/entry
    // form, such as a name ending in :id/edit_layout_TextInputLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
