/*
 * Binds the bo2o_online_scroll_whiteboard layout, whose root must be a FrameLayout holding one
 * required child, o2o_wb_layout; inflate builds the layout and bind checks for that child before
 * creating the binding.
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

public final class Bo2oOnlineScrollWhiteboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout o2oWbLayout;

  private Bo2oOnlineScrollWhiteboardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout o2oWbLayout) {
    this.rootView = rootView;
    this.o2oWbLayout = o2oWbLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Bo2oOnlineScrollWhiteboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Bo2oOnlineScrollWhiteboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bo2o_online_scroll_whiteboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Bo2oOnlineScrollWhiteboardBinding bind(@NonNull View rootView) {
    // The only lookup, so the check and its error are written inline rather than with the labelled
    // block the larger bindings use.
    FrameLayout o2oWbLayout = rootView.findViewById(R.id.o2o_wb_layout);
    if (o2oWbLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.o2o_wb_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so a root that is not a FrameLayout throws
    // ClassCastException here.
    return new Bo2oOnlineScrollWhiteboardBinding((FrameLayout) rootView, o2oWbLayout);
  }
}
