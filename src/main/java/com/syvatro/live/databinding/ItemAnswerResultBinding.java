/*
 * Inflates or wraps the item_answer_result layout, whose root is a ScaleHeightRelativeLayout
 * holding one required TextView. bind checks for that view and builds the binding, and the inflate
 * overloads only produce a root and pass it to bind.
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

public final class ItemAnswerResultBinding implements ViewBinding {
  @NonNull
  private final ScaleHeightRelativeLayout rootView;

  @NonNull
  public final TextView itemAnswerResultTv;

  private ItemAnswerResultBinding(@NonNull ScaleHeightRelativeLayout rootView,
      @NonNull TextView itemAnswerResultTv) {
    this.rootView = rootView;
    this.itemAnswerResultTv = itemAnswerResultTv;
  }

  @Override
  @NonNull
  public ScaleHeightRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is not attached during inflation, so the
    // caller decides where it goes; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_answer_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerResultBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.itemAnswerResultTv;
      TextView itemAnswerResultTv = rootView.findViewById(id);
      if (itemAnswerResultTv == null) {
        break missingId;
      }

      // The root itself must be a ScaleHeightRelativeLayout, or this cast throws
      // ClassCastException.
      return new ItemAnswerResultBinding((ScaleHeightRelativeLayout) rootView, itemAnswerResultTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
