/*
 * Binds item_demand_landscape_keytag_header, whose ConstraintLayout root must contain one TextView
 * with id mHeaderText. bind is the only check, and inflate just builds the tree and calls it.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemDemandLandscapeKeytagHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView mHeaderText;

  private ItemDemandLandscapeKeytagHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull TextView mHeaderText) {
    this.root = root;
    this.mHeaderText = mHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDemandLandscapeKeytagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so XML layout params on the root are dropped and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemandLandscapeKeytagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_demand_landscape_keytag_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemandLandscapeKeytagHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // There is a single lookup here, so any missing-view failure from this binding reports
      // mHeaderText.
      id = R.id.mHeaderText;
      TextView mHeaderText = rootView.findViewById(id);
      if (mHeaderText == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when mHeaderText exists.
      return new ItemDemandLandscapeKeytagHeaderBinding((ConstraintLayout) rootView, mHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
