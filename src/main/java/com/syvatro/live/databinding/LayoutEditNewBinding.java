/*
 * Binds the layout_edit_new layout, whose LinearLayout root is also exposed as editContainer,
 * together with an ImageView under clean and an EditText under phone_edit. bind checks clean, then
 * casts the root, then checks phone_edit, and throws a NullPointerException naming the first
 * missing id.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class LayoutEditNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final EditText phoneEdit;

  private LayoutEditNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView clean,
      @NonNull LinearLayout editContainer, @NonNull EditText phoneEdit) {
    this.rootView = rootView;
    this.clean = clean;
    this.editContainer = editContainer;
    this.phoneEdit = phoneEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.clean;
      // Here clean is an ImageView, unlike the plain View kept under the same id in
      // LayoutCaptchaBinding.
      ImageView clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      // The cast comes after the clean lookup. A root of another type that also lacks clean
      // therefore yields the NullPointerException for clean rather than a ClassCastException.
      LinearLayout editContainer = (LinearLayout) rootView;

      id = R.id.phone_edit;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      // getRoot() and editContainer end up as the same LinearLayout.
      return new LayoutEditNewBinding((LinearLayout) rootView, clean, editContainer, phoneEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
