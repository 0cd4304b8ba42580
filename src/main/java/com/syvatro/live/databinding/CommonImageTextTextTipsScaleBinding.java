/*
 * Binds the common_image_text_text_tips_scale layout with the same field set as the non-scale tips
 * binding. inflate creates the tree and delegates to bind, which resolves the button, image and
 * two text views by ID. The LinearLayout root is stored both as the root and as tipsLayout. A
 * missing child raises a NullPointerException with its resource name instead of returning a
 * partial binding.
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

public final class CommonImageTextTextTipsScaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipsButton;

  @NonNull
  public final ImageView tipsImage;

  /**
   * Holds the root view itself, so tipsLayout and getRoot are always identical.
   */
  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tipsText0;

  @NonNull
  public final TextView tipsText1;

  private CommonImageTextTextTipsScaleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tipsButton, @NonNull ImageView tipsImage,
      @NonNull LinearLayout tipsLayout, @NonNull TextView tipsText0, @NonNull TextView tipsText1) {
    this.rootView = rootView;
    this.tipsButton = tipsButton;
    this.tipsImage = tipsImage;
    this.tipsLayout = tipsLayout;
    this.tipsText0 = tipsText0;
    this.tipsText1 = tipsText1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonImageTextTextTipsScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonImageTextTextTipsScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to the check below.
    View root = inflater.inflate(R.layout.common_image_text_text_tips_scale, parent, false);
    // This path requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonImageTextTextTipsScaleBinding bind(@NonNull View rootView) {
    // id holds the view looked up last; it is reported when that view is missing.
    int id;
    missingId: {
      id = R.id.tips_button;
      TextView tipsButton = rootView.findViewById(id);
      if (tipsButton == null) {
        break missingId;
      }

      id = R.id.tips_image;
      ImageView tipsImage = rootView.findViewById(id);
      if (tipsImage == null) {
        break missingId;
      }

      // No lookup happens here: id keeps R.id.tips_image and cannot name this view, and a root of
      // another type fails the cast.
      LinearLayout tipsLayout = (LinearLayout) rootView;

      id = R.id.tips_text0;
      TextView tipsText0 = rootView.findViewById(id);
      if (tipsText0 == null) {
        break missingId;
      }

      id = R.id.tips_text1;
      TextView tipsText1 = rootView.findViewById(id);
      if (tipsText1 == null) {
        break missingId;
      }

      return new CommonImageTextTextTipsScaleBinding((LinearLayout) rootView, tipsButton, tipsImage,
          tipsLayout, tipsText0, tipsText1);
    }
    // The message names the last ID assigned; for example, a null tips_button result reports
    // R.id.tips_button before any other child is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
