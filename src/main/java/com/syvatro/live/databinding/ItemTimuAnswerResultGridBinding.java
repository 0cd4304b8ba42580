/*
 * Binds the item_timu_answer_result_grid layout, whose root is the app's
 * ScaleHeightRelativeLayout, to its one num_textview TextView. inflate passes the inflated root to
 * bind. bind looks up the text view by ID and builds the binding, or throws a NullPointerException
 * naming num_textview when it is missing.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.scale.ScaleHeightRelativeLayout;

public final class ItemTimuAnswerResultGridBinding implements ViewBinding {
  @NonNull
  private final ScaleHeightRelativeLayout rootView;

  @NonNull
  public final TextView numTextview;

  private ItemTimuAnswerResultGridBinding(@NonNull ScaleHeightRelativeLayout rootView,
      @NonNull TextView numTextview) {
    this.rootView = rootView;
    this.numTextview = numTextview;
  }

  @Override
  @NonNull
  public ScaleHeightRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimuAnswerResultGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimuAnswerResultGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes the inflater return the layout root. A non-null parent supplies
    // LayoutParams and is joined only through addView below.
    View root = inflater.inflate(R.layout.item_timu_answer_result_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimuAnswerResultGridBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.num_textview;
      TextView numTextview = rootView.findViewById(id);
      if (numTextview == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a root of another type that contains
      // num_textview fails with ClassCastException.
      return new ItemTimuAnswerResultGridBinding((ScaleHeightRelativeLayout) rootView, numTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
