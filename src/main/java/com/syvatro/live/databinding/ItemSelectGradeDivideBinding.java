/*
 * Binds the item_select_grade_divide layout, rooted at a RelativeLayout, to its single
 * grade_divide_text TextView. inflate hands the inflated root to bind. bind looks up the text view
 * by ID and throws a NullPointerException naming grade_divide_text if it is absent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemSelectGradeDivideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gradeDivideText;

  private ItemSelectGradeDivideBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView gradeDivideText) {
    this.rootView = rootView;
    this.gradeDivideText = gradeDivideText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectGradeDivideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectGradeDivideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. A given parent only shapes its
    // LayoutParams until addView below attaches it.
    View root = inflater.inflate(R.layout.item_select_grade_divide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectGradeDivideBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.grade_divide_text;
      TextView gradeDivideText = rootView.findViewById(id);
      if (gradeDivideText == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after the lookup succeeds. A root of another type
      // that still contains the text view therefore fails with ClassCastException rather than with
      // the missing-view message.
      return new ItemSelectGradeDivideBinding((RelativeLayout) rootView, gradeDivideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
