/*
 * Binds the common_image_text_text_tips layout. inflate builds the tree and passes the root to
 * bind, which finds the button, image and both text views by ID. The LinearLayout root doubles as
 * tipsLayout. Any missing child stops binding with a NullPointerException naming that child's
 * resource, so every field of a returned binding is set.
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

public final class CommonImageTextTextTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipsButton;

  @NonNull
  public final ImageView tipsImage;

  /**
   * This is the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tipsText0;

  @NonNull
  public final TextView tipsText1;

  private CommonImageTextTextTipsBinding(@NonNull LinearLayout rootView,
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
  public static CommonImageTextTextTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonImageTextTextTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so addView below is the only place the view joins parent.
    View root = inflater.inflate(R.layout.common_image_text_text_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonImageTextTextTipsBinding bind(@NonNull View rootView) {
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

      // The root is reused instead of looked up, so id is not updated and this step has no
      // missing-view case; a non-LinearLayout root throws a ClassCastException here.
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

      // rootView is passed twice, once as the root and once as tipsLayout.
      return new CommonImageTextTextTipsBinding((LinearLayout) rootView, tipsButton, tipsImage,
          tipsLayout, tipsText0, tipsText1);
    }
    // For example, when tips_text1 is absent, id is R.id.tips_text1 at the break, and that name
    // fills the message; if tips_text0 is absent instead, tips_text1 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
