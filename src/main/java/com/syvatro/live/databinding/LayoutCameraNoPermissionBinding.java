/*
 * Binds the layout_camera_no_permission content, a back view, click and tips labels and a
 * FrameLayout, after adding it into a caller-supplied parent. The parent itself becomes the
 * binding's root, so getRoot returns the container passed to inflate, not a view created by this
 * class.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

import java.util.Objects;

public final class LayoutCameraNoPermissionBinding implements ViewBinding {
  @NonNull
  private final View root;

  /**
   * Typed as a plain View, so bind checks only that some view carries this id.
   */
  @NonNull
  public final View cameraNoPermissionBack;

  @NonNull
  public final TextView cameraNoPermissionClickText;

  @NonNull
  public final FrameLayout cameraNoPermissionLayout;

  @NonNull
  public final TextView cameraNoPermissionTipsText;

  private LayoutCameraNoPermissionBinding(@NonNull View root,
      @NonNull View cameraNoPermissionBack, @NonNull TextView cameraNoPermissionClickText,
      @NonNull FrameLayout cameraNoPermissionLayout,
      @NonNull TextView cameraNoPermissionTipsText) {
    this.root = root;
    this.cameraNoPermissionBack = cameraNoPermissionBack;
    this.cameraNoPermissionClickText = cameraNoPermissionClickText;
    this.cameraNoPermissionLayout = cameraNoPermissionLayout;
    this.cameraNoPermissionTipsText = cameraNoPermissionTipsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCameraNoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException whose message is "parent", before
    // inflation starts.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's content to parent, so the parent already
    // holds the children when bind searches it.
    inflater.inflate(R.layout.layout_camera_no_permission, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCameraNoPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back view, click text, layout, tips text; the first id not found is kept in id
    // and reported, so later absent views go unmentioned.
    missingId: {
      id = R.id.camera_no_permission_back;
      View cameraNoPermissionBack = rootView.findViewById(id);
      if (cameraNoPermissionBack == null) {
        break missingId;
      }

      id = R.id.camera_no_permission_click_text;
      TextView cameraNoPermissionClickText = rootView.findViewById(id);
      if (cameraNoPermissionClickText == null) {
        break missingId;
      }

      id = R.id.camera_no_permission_layout;
      // The found view is cast to FrameLayout on assignment, so a camera_no_permission_layout
      // element of another type throws ClassCastException instead of the missing-view error.
      FrameLayout cameraNoPermissionLayout = rootView.findViewById(id);
      if (cameraNoPermissionLayout == null) {
        break missingId;
      }

      id = R.id.camera_no_permission_tips_text;
      TextView cameraNoPermissionTipsText = rootView.findViewById(id);
      if (cameraNoPermissionTipsText == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any parent type is accepted.
      return new LayoutCameraNoPermissionBinding(rootView, cameraNoPermissionBack,
          cameraNoPermissionClickText, cameraNoPermissionLayout, cameraNoPermissionTipsText);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
