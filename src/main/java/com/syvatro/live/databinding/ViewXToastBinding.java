/*
 * Binds the custom toast layout, a LinearLayout root holding an ImageView and a TextView. inflate
 * builds the tree detached, optionally adds it to the parent, then calls bind. bind finds both
 * children by id, image first, and returns a binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first id not found.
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

public final class ViewXToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView xToastImageview;

  @NonNull
  public final TextView xToastTextview;

  private ViewXToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView xToastImageview,
      @NonNull TextView xToastTextview) {
    this.rootView = rootView;
    this.xToastImageview = xToastImageview;
    this.xToastTextview = xToastTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewXToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewXToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching happens below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_x_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewXToastBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.x_toast_imageview;
      ImageView xToastImageview = rootView.findViewById(id);
      if (xToastImageview == null) {
        break missingId;
      }

      id = R.id.x_toast_textview;
      TextView xToastTextview = rootView.findViewById(id);
      if (xToastTextview == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast assumes the root is a LinearLayout and throws
      // ClassCastException if not.
      return new ViewXToastBinding((LinearLayout) rootView, xToastImageview, xToastTextview);
    }
    // If the image was found but the text was not, id still holds x_toast_textview and that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
