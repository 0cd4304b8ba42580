/*
 * Binds layout_phone_edit, a LinearLayout root holding a divider, a delete image, an edit text, an
 * error text and a Material TextInputLayout, to typed final fields. Both inflate overloads inflate
 * the layout and pass its root to bind. bind finds the five children in order and builds the
 * binding through the private constructor only once all are present. A missing child stops binding
 * with a NullPointerException whose message carries that child's resource name.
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

public final class LayoutPhoneEditBinding implements ViewBinding {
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
   * If a view with this id exists but is not a TextInputLayout, the assignment from findViewById
   * throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public final TextInputLayout editLayoutTextInputLayout;

  private LayoutPhoneEditBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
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
  public static LayoutPhoneEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned root is the layout's own; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_phone_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The TextInputLayout is checked last, so a root missing both it and edit_layout_error_text is
    // reported as missing edit_layout_error_text.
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

      // Reached only when every lookup succeeded; the cast fails with ClassCastException for a
      // non-LinearLayout root.
      return new LayoutPhoneEditBinding((LinearLayout) rootView, dividerLine,
          editLayoutDelImageview, editLayoutEdittext, editLayoutErrorText,
          editLayoutTextInputLayout);
    }
    // getResourceName yields the package:type/entry form, e.g. a name ending in :id/divider_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
