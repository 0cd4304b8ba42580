/*
 * Binds the main tips layout, whose FrameLayout root holds a button TextView, an ImageView and a
 * text TextView. inflate builds the tree detached, optionally adds it to the parent, and passes it
 * to bind. bind looks up the three children by id and takes the root as the tips layout. It throws
 * a NullPointerException naming the first id not found.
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

public final class ViewMainComminTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tipsButton;

  @NonNull
  public final ImageView tipsImage;

  @NonNull
  public final FrameLayout tipsLayout;

  @NonNull
  public final TextView tipsText;

  private ViewMainComminTipsBinding(@NonNull FrameLayout rootView, @NonNull TextView tipsButton,
      @NonNull ImageView tipsImage, @NonNull FrameLayout tipsLayout, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.tipsButton = tipsButton;
    this.tipsImage = tipsImage;
    this.tipsLayout = tipsLayout;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainComminTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainComminTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_main_commin_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainComminTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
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

      // The root itself is the tips layout.
      FrameLayout tipsLayout = (FrameLayout) rootView;

      // This lookup comes after the root cast, so a root that is not a FrameLayout fails with
      // ClassCastException before tips_text is checked.
      id = R.id.tips_text;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      // tipsLayout and rootView are the same object, so getRoot and tipsLayout give the same view.
      return new ViewMainComminTipsBinding((FrameLayout) rootView, tipsButton, tipsImage,
          tipsLayout, tipsText);
    }
    // Resolves the last id tried: for example, tips_image when the button was found but the image
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
