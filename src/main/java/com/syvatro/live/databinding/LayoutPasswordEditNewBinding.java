/*
 * Binds layout_password_edit_new to typed fields for two image views, an edit text and their
 * container, which is the LinearLayout root itself. Both inflate overloads end in bind, which
 * looks up three children by id and throws a NullPointerException naming the first one absent.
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

public final class LayoutPasswordEditNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clean;

  /**
   * Holds the root rather than a looked-up child, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final ImageView eyeStatus;

  @NonNull
  public final EditText phoneEdit;

  private LayoutPasswordEditNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView clean,
      @NonNull LinearLayout editContainer, @NonNull ImageView eyeStatus,
      @NonNull EditText phoneEdit) {
    this.rootView = rootView;
    this.clean = clean;
    this.editContainer = editContainer;
    this.eyeStatus = eyeStatus;
    this.phoneEdit = phoneEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordEditNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordEditNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is what gets returned; when attachToParent is
    // true, parent has to be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_password_edit_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordEditNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go clean, eye_status, phone_edit, so a root lacking both eye_status and phone_edit
    // is reported as missing eye_status.
    missingId: {
      id = R.id.clean;
      ImageView clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      // No findViewById and no break happen here, so id stays R.id.clean, which does no harm
      // because this step cannot fail. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout editContainer = (LinearLayout) rootView;

      id = R.id.eye_status;
      ImageView eyeStatus = rootView.findViewById(id);
      if (eyeStatus == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      return new LayoutPasswordEditNewBinding((LinearLayout) rootView, clean, editContainer,
          eyeStatus, phoneEdit);
    }
    // The name comes from whichever id the failing lookup set just before breaking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
