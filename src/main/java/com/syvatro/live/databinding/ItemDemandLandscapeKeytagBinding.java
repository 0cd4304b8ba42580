/*
 * Binds the item_demand_landscape_keytag layout into a holder with the same five field names,
 * types and lookup order as ItemDemandKeytagBinding, under a ConstraintLayout root. inflate builds
 * the tree and calls bind, which fails on the first child id it cannot find. The two binding
 * classes share no type, so code written against one cannot take the other.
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

import com.calrivel.student.R;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;

public final class ItemDemandLandscapeKeytagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as plain View, so only the id is checked for this child, not its class.
   */
  @NonNull
  public final View mContainer;

  @NonNull
  public final ImageView mGo;

  @NonNull
  public final TextView mKeyTime;

  @NonNull
  public final TextView mNote;

  @NonNull
  public final RoundedImageView mShortCut;

  private ItemDemandLandscapeKeytagBinding(@NonNull ConstraintLayout root,
      @NonNull View mContainer, @NonNull ImageView mGo, @NonNull TextView mKeyTime,
      @NonNull TextView mNote, @NonNull RoundedImageView mShortCut) {
    this.root = root;
    this.mContainer = mContainer;
    this.mGo = mGo;
    this.mKeyTime = mKeyTime;
    this.mNote = mNote;
    this.mShortCut = mShortCut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDemandLandscapeKeytagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params written on the root in XML are not turned into LayoutParams,
    // and nothing is attached. Callers that need those params should use the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemandLandscapeKeytagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is resolved through com.syvatro.live.R. Inflating unattached keeps the item
    // view as root.
    View root = inflater.inflate(com.syvatro.live.R.layout.item_demand_landscape_keytag,
        parent, false);
    // Attaching only runs here, after inflation, and dereferences parent, so true with a null
    // parent cannot succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemandLandscapeKeytagBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mContainer;
      View mContainer = rootView.findViewById(id);
      if (mContainer == null) {
        break missingId;
      }

      // mGo's id comes from com.syvatro.live.R. The other ids come from the imported R, and
      // each must match an id in this layout.
      id = com.syvatro.live.R.id.mGo;
      ImageView mGo = rootView.findViewById(id);
      if (mGo == null) {
        break missingId;
      }

      id = R.id.mKeyTime;
      TextView mKeyTime = rootView.findViewById(id);
      if (mKeyTime == null) {
        break missingId;
      }

      id = R.id.mNote;
      TextView mNote = rootView.findViewById(id);
      if (mNote == null) {
        break missingId;
      }

      id = R.id.mShortCut;
      // The assignment casts to RoundedImageView. A plain ImageView under this id raises
      // ClassCastException before the null check.
      RoundedImageView mShortCut = rootView.findViewById(id);
      if (mShortCut == null) {
        break missingId;
      }

      // Constructor arguments are positional. mKeyTime and mNote are both TextView, so swapping
      // them would compile yet bind each field to the other view.
      return new ItemDemandLandscapeKeytagBinding((ConstraintLayout) rootView, mContainer, mGo,
          mKeyTime, mNote, mShortCut);
    }
    // For example, if mNote is absent, id holds R.id.mNote at the break, and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
