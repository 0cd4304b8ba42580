package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.listview.pulltorefresh.XListView;

/**
 * Holds the two views of fragment_zboo_demand_keytag_landscape. Its ids come from the imported
 * com.calrivel.student.R.
 */
public final class FragmentZbooDemandKeytagLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView mKeyTagCloseImage;

  @NonNull
  public final XListView mSuccessLayout;

  private FragmentZbooDemandKeytagLandscapeBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView mKeyTagCloseImage, @NonNull XListView mSuccessLayout) {
    this.root = root;
    this.mKeyTagCloseImage = mKeyTagCloseImage;
    this.mSuccessLayout = mSuccessLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentZbooDemandKeytagLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZbooDemandKeytagLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified com.syvatro.live.R, because the plain R
    // in this file is the other package's class, used for the ids below.
    View root = inflater.inflate(
        com.syvatro.live.R.layout.fragment_zboo_demand_keytag_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZbooDemandKeytagLandscapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.mKeyTagCloseImage;
      ImageView mKeyTagCloseImage = rootView.findViewById(id);
      if (mKeyTagCloseImage == null) {
        break missingId;
      }

      id = R.id.mSuccessLayout;
      XListView mSuccessLayout = rootView.findViewById(id);
      if (mSuccessLayout == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a ConstraintLayout.
      return new FragmentZbooDemandKeytagLandscapeBinding((ConstraintLayout) rootView,
          mKeyTagCloseImage, mSuccessLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
