/*
 * Binds the item_demand_keytag layout to five typed child views under a ConstraintLayout root.
 * inflate builds the tree and passes its root to bind. bind resolves mContainer, mGo, mKeyTime,
 * mNote and mShortCut in that order and throws on the first id it does not find. Ids are drawn
 * from two generated R classes, so changing an id name in either one changes which lookup can
 * succeed.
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

public final class ItemDemandKeytagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This field is typed as plain View, so a view of any class carrying this id passes the lookup.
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

  private ItemDemandKeytagBinding(@NonNull ConstraintLayout root, @NonNull View mContainer,
      @NonNull ImageView mGo, @NonNull TextView mKeyTime, @NonNull TextView mNote,
      @NonNull RoundedImageView mShortCut) {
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
  public static ItemDemandKeytagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemandKeytagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.syvatro.live.R, but most ids below come from the imported
    // com.calrivel.student.R.
    View root = inflater.inflate(com.syvatro.live.R.layout.item_demand_keytag, parent, false);
    // addView is called on the parent without a null check, so attachToParent true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemandKeytagBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mContainer;
      View mContainer = rootView.findViewById(id);
      if (mContainer == null) {
        break missingId;
      }

      // Only this id is taken from com.syvatro.live.R. Each lookup succeeds only if its id
      // value exists in the inflated layout.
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
      // findViewById's generic result is cast to RoundedImageView on assignment. A view of another
      // class with this id therefore throws ClassCastException, not the missing-view error.
      RoundedImageView mShortCut = rootView.findViewById(id);
      if (mShortCut == null) {
        break missingId;
      }

      // The root cast happens last, after every child has been found. A root that is not a
      // ConstraintLayout throws ClassCastException here, even when all five children exist.
      return new ItemDemandKeytagBinding((ConstraintLayout) rootView, mContainer, mGo, mKeyTime,
          mNote, mShortCut);
    }
    // The name comes from whichever R class supplied the failing id. If mGo is missing, for
    // instance, the message carries the resource name of com.syvatro.live.R.id.mGo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
