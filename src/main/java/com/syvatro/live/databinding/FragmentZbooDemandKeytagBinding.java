/*
 * Looks up the seven child views of the fragment_zboo_demand_keytag layout and keeps them as typed
 * fields under a ConstraintLayout root. The layout is inflated through com.syvatro.live.R, while
 * all but the first two ids come from com.calrivel.student.R. Both inflate overloads pass the tree
 * to bind, which returns the holder only when every lookup succeeds and otherwise throws naming
 * the first missing id.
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
import com.syvatro.live.common.widget.listview.pulltorefresh.XListView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsViewScale;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class FragmentZbooDemandKeytagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView demandKeytagDesc;

  @NonNull
  public final TextView demandKeytagTitle;

  @NonNull
  public final ConstraintLayout mCommonTipContainer;

  @NonNull
  public final CommonTipsViewScale mCommonTipsView;

  @NonNull
  public final GifTipsView mGifTipsView;

  @NonNull
  public final XListView mSuccessLayout;

  @NonNull
  public final ImageView mdemandKeytagImage;

  /**
   * Only bind calls this, so every field reaching it is non-null.
   */
  private FragmentZbooDemandKeytagBinding(@NonNull ConstraintLayout root,
      @NonNull TextView demandKeytagDesc, @NonNull TextView demandKeytagTitle,
      @NonNull ConstraintLayout mCommonTipContainer,
      @NonNull CommonTipsViewScale mCommonTipsView, @NonNull GifTipsView mGifTipsView,
      @NonNull XListView mSuccessLayout, @NonNull ImageView mdemandKeytagImage) {
    this.root = root;
    this.demandKeytagDesc = demandKeytagDesc;
    this.demandKeytagTitle = demandKeytagTitle;
    this.mCommonTipContainer = mCommonTipContainer;
    this.mCommonTipsView = mCommonTipsView;
    this.mGifTipsView = mGifTipsView;
    this.mSuccessLayout = mSuccessLayout;
    this.mdemandKeytagImage = mdemandKeytagImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentZbooDemandKeytagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZbooDemandKeytagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed; the attach request is honored by the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_zboo_demand_keytag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZbooDemandKeytagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.demand_keytag_desc;
      // The two text views are checked first; if either is missing, none of the later ids is
      // looked up.
      TextView demandKeytagDesc = rootView.findViewById(id);
      if (demandKeytagDesc == null) {
        break missingId;
      }

      id = R.id.demand_keytag_title;
      TextView demandKeytagTitle = rootView.findViewById(id);
      if (demandKeytagTitle == null) {
        break missingId;
      }

      // From here the ids are read from com.calrivel.student.R, not from the R class that names
      // the layout. The lookups only succeed while those values match the ids in the inflated
      // layout.
      id = com.calrivel.student.R.id.mCommonTipContainer;
      ConstraintLayout mCommonTipContainer = rootView.findViewById(id);
      if (mCommonTipContainer == null) {
        break missingId;
      }

      id = com.calrivel.student.R.id.mCommonTipsView;
      CommonTipsViewScale mCommonTipsView = rootView.findViewById(id);
      if (mCommonTipsView == null) {
        break missingId;
      }

      id = com.calrivel.student.R.id.mGifTipsView;
      GifTipsView mGifTipsView = rootView.findViewById(id);
      if (mGifTipsView == null) {
        break missingId;
      }

      id = com.calrivel.student.R.id.mSuccessLayout;
      // The XListView type is enforced by the assignment: a view of another class under this id
      // throws ClassCastException instead of a missing-view error.
      XListView mSuccessLayout = rootView.findViewById(id);
      if (mSuccessLayout == null) {
        break missingId;
      }

      id = com.calrivel.student.R.id.mdemand_keytag_image;
      ImageView mdemandKeytagImage = rootView.findViewById(id);
      if (mdemandKeytagImage == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentZbooDemandKeytagBinding((ConstraintLayout) rootView, demandKeytagDesc,
          demandKeytagTitle, mCommonTipContainer, mCommonTipsView, mGifTipsView, mSuccessLayout,
          mdemandKeytagImage);
    }
    // getResourceName resolves id against rootView's resources, so for an id taken from
    // com.calrivel.student.R the message shows whatever name those resources give that value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
