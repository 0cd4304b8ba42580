/*
 * Binds the dialog_private_use_protocol layout to a holder of three required TextViews under a
 * LinearLayout root. inflate builds the view tree and passes it to bind. bind resolves each id in
 * turn and throws with the first absent one instead of returning a partial binding.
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

public final class DialogPrivateUseProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the three fields is filled from the id of the same name in snake case; privateUse, for
   * instance, comes from R.id.private_use.
   */
  @NonNull
  public final TextView agress;

  @NonNull
  public final TextView privateUse;

  @NonNull
  public final TextView unagress;

  private DialogPrivateUseProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView agress,
      @NonNull TextView privateUse, @NonNull TextView unagress) {
    this.rootView = rootView;
    this.agress = agress;
    this.privateUse = privateUse;
    this.unagress = unagress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivateUseProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivateUseProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attachToParent true requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_private_use_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivateUseProtocolBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.agress;
      TextView agress = rootView.findViewById(id);
      if (agress == null) {
        break missingId;
      }

      id = R.id.private_use;
      TextView privateUse = rootView.findViewById(id);
      if (privateUse == null) {
        break missingId;
      }

      id = R.id.unagress;
      TextView unagress = rootView.findViewById(id);
      if (unagress == null) {
        break missingId;
      }

      return new DialogPrivateUseProtocolBinding((LinearLayout) rootView, agress, privateUse,
          unagress);
    }
    // Example: a layout holding agress and private_use but lacking unagress reaches this line with
    // id equal to R.id.unagress, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
