/*
 * Binds a layout that is inflated straight into a caller-supplied parent. inflate adds the
 * layout's content to the parent and then binds against the parent itself, so getRoot returns that
 * parent and toolbarSharow is found among its descendants.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ViewToolbarShadowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View toolbarSharow;

  private ViewToolbarShadowBinding(@NonNull View rootView, @NonNull View toolbarSharow) {
    this.rootView = rootView;
    this.toolbarSharow = toolbarSharow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarShadowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so the binding is built on parent
    // rather than on a separate child root.
    inflater.inflate(R.layout.view_toolbar_shadow, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewToolbarShadowBinding bind(@NonNull View rootView) {
    // id is set before the lookup so that the failure path below can report which id was absent.
    int id;
    missingId: {
      id = R.id.toolbar_sharow;
      View toolbarSharow = rootView.findViewById(id);
      if (toolbarSharow == null) {
        break missingId;
      }

      return new ViewToolbarShadowBinding(rootView, toolbarSharow);
    }
    // There is only one lookup, so a failure here always names toolbar_sharow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
