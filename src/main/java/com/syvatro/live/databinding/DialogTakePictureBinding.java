/*
 * Binds the dialog_take_picture layout's three text views and its LinearLayout root to final
 * fields. inflate builds the layout and passes its root to bind, and bind can also be called on a
 * root inflated elsewhere. A binding is returned only when every child is found; otherwise bind
 * throws with the first missing id's resource name.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class DialogTakePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cameraTextview;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView galleyTextview;

  private DialogTakePictureBinding(@NonNull LinearLayout root, @NonNull TextView cameraTextview,
      @NonNull TextView cancel, @NonNull TextView galleyTextview) {
    this.root = root;
    this.cameraTextview = cameraTextview;
    this.cancel = cancel;
    this.galleyTextview = galleyTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout parameters but is attached only through the explicit addView
    // below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTakePictureBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run camera_textview, cancel, galley_textview in that order. The first null one ends
    // the block with its id kept for the error message, and the rest are not searched.
    missingId: {
      id = R.id.camera_textview;
      TextView cameraTextview = rootView.findViewById(id);
      if (cameraTextview == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.galley_textview;
      TextView galleyTextview = rootView.findViewById(id);
      if (galleyTextview == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogTakePictureBinding((LinearLayout) rootView, cameraTextview, cancel,
          galleyTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
