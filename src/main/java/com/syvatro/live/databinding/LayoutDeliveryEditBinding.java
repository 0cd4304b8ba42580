/*
 * Binds the layout_delivery_edit layout, keeping its LinearLayout root and six required children
 * in final fields: a divider, two ImageViews, an EditText, an error TextView and a Material
 * TextInputLayout. Either inflate overload inflates that layout and passes the root to bind, and
 * bind can also wrap a root inflated elsewhere. The binding is built only after all six lookups
 * succeed, so no field is null on a returned instance.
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

public final class LayoutDeliveryEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView editLayoutDelImageview;

  @NonNull
  public final EditText editLayoutEdittext;

  @NonNull
  public final TextView editLayoutErrorText;

  @NonNull
  public final TextInputLayout editLayoutTextInputLayout;

  private LayoutDeliveryEditBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull ImageView editImage, @NonNull ImageView editLayoutDelImageview,
      @NonNull EditText editLayoutEdittext, @NonNull TextView editLayoutErrorText,
      @NonNull TextInputLayout editLayoutTextInputLayout) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.editImage = editImage;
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
  public static LayoutDeliveryEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeliveryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added below with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_delivery_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeliveryEditBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // There are six lookups in field order. If edit_image and edit_layout_error_text are both
    // missing, the exception names edit_image because it is reached first.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.edit_image;
      ImageView editImage = rootView.findViewById(id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.edit_layout_del_imageview;
      // Both this view and edit_image must be an ImageView or a subclass, or the assignment throws
      // ClassCastException.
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
      // The view must be a Material TextInputLayout. A plain layout under this id throws
      // ClassCastException on assignment.
      TextInputLayout editLayoutTextInputLayout = rootView.findViewById(id);
      if (editLayoutTextInputLayout == null) {
        break missingId;
      }

      // Constructor arguments follow lookup order. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutDeliveryEditBinding((LinearLayout) rootView, dividerLine, editImage,
          editLayoutDelImageview, editLayoutEdittext, editLayoutErrorText,
          editLayoutTextInputLayout);
    }
    // Converts the id left by the last failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
