/*
 * Binds the fragment_zboo_demand_keytag_header layout: its ConstraintLayout root plus the
 * demand_keytag_desc, demand_keytag_image and demand_keytag_title views found by id. bind checks
 * them in that order and throws naming the first id not found.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class FragmentZbooDemandKeytagHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView demandKeytagDesc;

  /**
   * Not looked up by id: it holds the same object as root, so it and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout demandKeytagHeader;

  @NonNull
  public final ImageView demandKeytagImage;

  @NonNull
  public final TextView demandKeytagTitle;

  /**
   * Private; bind is the only caller, and it passes rootView as both root and demandKeytagHeader.
   */
  private FragmentZbooDemandKeytagHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull TextView demandKeytagDesc, @NonNull ConstraintLayout demandKeytagHeader,
      @NonNull ImageView demandKeytagImage, @NonNull TextView demandKeytagTitle) {
    this.root = root;
    this.demandKeytagDesc = demandKeytagDesc;
    this.demandKeytagHeader = demandKeytagHeader;
    this.demandKeytagImage = demandKeytagImage;
    this.demandKeytagTitle = demandKeytagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentZbooDemandKeytagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZbooDemandKeytagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params but is never attached by the inflater; attaching happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_zboo_demand_keytag_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZbooDemandKeytagHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.demand_keytag_desc;
      TextView demandKeytagDesc = rootView.findViewById(id);
      if (demandKeytagDesc == null) {
        break missingId;
      }

      // This cast runs before the image and title are checked, so a root that is not a
      // ConstraintLayout fails with ClassCastException even when those views are also missing.
      ConstraintLayout demandKeytagHeader = (ConstraintLayout) rootView;

      id = R.id.demand_keytag_image;
      ImageView demandKeytagImage = rootView.findViewById(id);
      if (demandKeytagImage == null) {
        break missingId;
      }

      id = R.id.demand_keytag_title;
      TextView demandKeytagTitle = rootView.findViewById(id);
      if (demandKeytagTitle == null) {
        break missingId;
      }

      return new FragmentZbooDemandKeytagHeaderBinding((ConstraintLayout) rootView,
          demandKeytagDesc, demandKeytagHeader, demandKeytagImage, demandKeytagTitle);
    }
    // id still holds the value set just before the failed lookup, for example
    // R.id.demand_keytag_image when only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
