/*
 * Binds the item_choice_version_list layout, whose root LinearLayout is exposed twice: through
 * getRoot and as contentLayout. bind takes the root itself as contentLayout without a lookup. It
 * then requires left_tag, select_image and textview beneath the root, and throws for the first one
 * absent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemChoiceVersionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Same object as the root, not a separate child, so changes made through either reference affect
   * one view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View leftTag;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextView textview;

  private ItemChoiceVersionListBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull View leftTag, @NonNull ImageView selectImage,
      @NonNull TextView textview) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.leftTag = leftTag;
    this.selectImage = selectImage;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemChoiceVersionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoiceVersionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choice_version_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceVersionListBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a non-LinearLayout root fails with ClassCastException
    // before any missing-ID check.
    LinearLayout contentLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.left_tag;
      View leftTag = rootView.findViewById(id);
      if (leftTag == null) {
        break missingId;
      }

      id = R.id.select_image;
      ImageView selectImage = rootView.findViewById(id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      return new ItemChoiceVersionListBinding((LinearLayout) rootView, contentLayout, leftTag,
          selectImage, textview);
    }
    // id is the last ID assigned before the break. For example, it is R.id.select_image if
    // left_tag was found but select_image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
