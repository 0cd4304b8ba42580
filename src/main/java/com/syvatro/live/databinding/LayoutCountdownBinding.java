/*
 * Binds the layout_countdown layout: a FrameLayout root, exposed a second time as
 * contentContainer, holding a ProgressRing under ring and a TextView under time. bind requires
 * both children, checks ring before time, and throws a NullPointerException naming the first one
 * absent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.circle.ProgressRing;

public final class LayoutCountdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ProgressRing ring;

  @NonNull
  public final TextView time;

  private LayoutCountdownBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ProgressRing ring, @NonNull TextView time) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ring = ring;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Adding the root to the parent is
    // left to the attachToParent branch.
    View root = inflater.inflate(R.layout.layout_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountdownBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // This is the same object as the root. The cast throws ClassCastException first if the root
      // is not a FrameLayout.
      FrameLayout contentContainer = (FrameLayout) rootView;

      id = R.id.ring;
      // The inferred type is the ProgressRing widget, so a view of another class under this id
      // fails the assignment with ClassCastException.
      ProgressRing ring = rootView.findViewById(id);
      if (ring == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new LayoutCountdownBinding((FrameLayout) rootView, contentContainer, ring, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
