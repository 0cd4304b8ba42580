/*
 * Binds a layout that is inflated directly into a caller's parent. inflate attaches the content to
 * that parent and binds against the parent, so getRoot returns the parent and toolbarSharowBottom
 * is looked up among its descendants.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ViewToolbarShadowBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View toolbarSharowBottom;

  private ViewToolbarShadowBottomBinding(@NonNull View rootView,
      @NonNull View toolbarSharowBottom) {
    this.rootView = rootView;
    this.toolbarSharowBottom = toolbarSharowBottom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarShadowBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here, because the layout is attached to it and the binding root is
    // the parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the content to parent; bind then searches parent, not a
    // returned child.
    inflater.inflate(R.layout.view_toolbar_shadow_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewToolbarShadowBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_sharow_bottom;
      View toolbarSharowBottom = rootView.findViewById(id);
      if (toolbarSharowBottom == null) {
        break missingId;
      }

      return new ViewToolbarShadowBottomBinding(rootView, toolbarSharowBottom);
    }
    // With a single lookup, any failure names toolbar_sharow_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
