/*
 * Binds the dialog_timu_submitting layout, a FrameLayout root with a single GifTipsView child, to
 * fields. inflate builds the layout and then calls bind. bind returns a binding only when that
 * child is present and otherwise throws with its resource name.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class DialogTimuSubmittingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final GifTipsView gifTipsView;

  private DialogTimuSubmittingBinding(@NonNull FrameLayout root,
      @NonNull GifTipsView gifTipsView) {
    this.root = root;
    this.gifTipsView = gifTipsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTimuSubmittingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimuSubmittingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, so a null parent is allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_timu_submitting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimuSubmittingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Only gifTipsView is required, so any failure here names gifTipsView. The root itself is
    // checked only by the cast to FrameLayout.
    missingId: {
      id = R.id.gifTipsView;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      return new DialogTimuSubmittingBinding((FrameLayout) rootView, gifTipsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
