/*
 * Holds the views of the dialog_eye_protection_tips layout: a RoundedImageView and two TextViews
 * under a LinearLayout root. The inflate overloads build the tree and delegate to bind. bind looks
 * up the three views in field order and returns a binding only when all are found; the first
 * missing id ends it with a NullPointerException.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;

public final class DialogEyeProtectionTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView bgImage;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView know;

  private DialogEyeProtectionTipsBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView bgImage, @NonNull TextView content, @NonNull TextView know) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.content = content;
    this.know = know;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEyeProtectionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEyeProtectionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attaching happens below on request, and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_eye_protection_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEyeProtectionTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.bg_image;
      // The result is cast to the project's RoundedImageView on assignment, so the layout's
      // bg_image must be that type or a subclass.
      RoundedImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.know;
      TextView know = rootView.findViewById(id);
      if (know == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a non-LinearLayout root
      // shows up as a ClassCastException, not as a missing id.
      return new DialogEyeProtectionTipsBinding((LinearLayout) rootView, bgImage, content, know);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
