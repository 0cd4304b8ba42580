/*
 * Holds direct references to the number label and state image of the item_timu_answer_sheet_grid
 * layout, whose root is a FrameLayout, so callers avoid repeated view lookups. Both inflate
 * overloads end in bind, which resolves each child once and throws at once if the view tree lacks
 * one.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemTimuAnswerSheetGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView numTextview;

  @NonNull
  public final ImageView stateImage;

  private ItemTimuAnswerSheetGridBinding(@NonNull FrameLayout root,
      @NonNull TextView numTextview, @NonNull ImageView stateImage) {
    this.root = root;
    this.numTextview = numTextview;
    this.stateImage = stateImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTimuAnswerSheetGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimuAnswerSheetGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params from the XML
    // while attachment is left to the addView call below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_timu_answer_sheet_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimuAnswerSheetGridBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so after a break it still names the first view that
    // was not found.
    missingId: {
      id = R.id.num_textview;
      TextView numTextview = rootView.findViewById(id);
      if (numTextview == null) {
        break missingId;
      }

      id = R.id.state_image;
      ImageView stateImage = rootView.findViewById(id);
      if (stateImage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new ItemTimuAnswerSheetGridBinding((FrameLayout) rootView, numTextview, stateImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
