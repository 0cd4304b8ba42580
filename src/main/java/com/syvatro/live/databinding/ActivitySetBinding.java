/*
 * Binds the activity_set settings layout: a clear-cache view, the high-camera row with its switch,
 * and rows and labels for secret, clear cache, eye protection, logout, password and update, under
 * a title bar. inflate creates the tree from the resource and delegates to bind. bind checks all
 * fourteen child IDs in declaration order before building the object. If any lookup returns null,
 * bind throws an exception that names the first absent ID, and no partial binding is ever
 * returned.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.circle.ClearCacheView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.learningtree.view.SwitchButton;

public final class ActivitySetBinding implements ViewBinding {
  /**
   * Private top-level LinearLayout of the inflated tree; it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearCacheView clearCacheView;

  @NonNull
  public final LinearLayout openHighCamera;

  @NonNull
  public final SwitchButton openHighCameraSwitchButton;

  @NonNull
  public final FrameLayout openHighCameraSwitchButtonLayout;

  @NonNull
  public final LinearLayout secret;

  @NonNull
  public final LinearLayout setClearcacheLayout;

  @NonNull
  public final TextView setClearcacheText;

  @NonNull
  public final LinearLayout setEyeProtectionLayout;

  @NonNull
  public final TextView setLogoutText;

  @NonNull
  public final LinearLayout setPasswordLayout;

  @NonNull
  public final TextView setPasswordText;

  @NonNull
  public final LinearLayout setUpdateLayout;

  @NonNull
  public final TextView setUpdateText;

  @NonNull
  public final LImageRTextTitle titleView;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivitySetBinding(@NonNull LinearLayout rootView, @NonNull ClearCacheView clearCacheView,
      @NonNull LinearLayout openHighCamera, @NonNull SwitchButton openHighCameraSwitchButton,
      @NonNull FrameLayout openHighCameraSwitchButtonLayout, @NonNull LinearLayout secret,
      @NonNull LinearLayout setClearcacheLayout, @NonNull TextView setClearcacheText,
      @NonNull LinearLayout setEyeProtectionLayout, @NonNull TextView setLogoutText,
      @NonNull LinearLayout setPasswordLayout, @NonNull TextView setPasswordText,
      @NonNull LinearLayout setUpdateLayout, @NonNull TextView setUpdateText,
      @NonNull LImageRTextTitle titleView) {
    this.rootView = rootView;
    this.clearCacheView = clearCacheView;
    this.openHighCamera = openHighCamera;
    this.openHighCameraSwitchButton = openHighCameraSwitchButton;
    this.openHighCameraSwitchButtonLayout = openHighCameraSwitchButtonLayout;
    this.secret = secret;
    this.setClearcacheLayout = setClearcacheLayout;
    this.setClearcacheText = setClearcacheText;
    this.setEyeProtectionLayout = setEyeProtectionLayout;
    this.setLogoutText = setLogoutText;
    this.setPasswordLayout = setPasswordLayout;
    this.setPasswordText = setPasswordText;
    this.setUpdateLayout = setUpdateLayout;
    this.setUpdateText = setUpdateText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form without a parent; the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root view and not the parent, so root
    // can be handed straight to bind.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    // Attaching with a null parent throws a NullPointerException at addView; supply a parent
    // whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block and skips the constructor call, landing on
    // the throw below.
    missingId: {
      // id is assigned before each search so that, after a break, it still names the missing view.
      // For example, if set_logout_text is absent, the eight lookups before it succeed and the
      // message names set_logout_text.
      id = R.id.clearCacheView;
      ClearCacheView clearCacheView = rootView.findViewById(id);
      if (clearCacheView == null) {
        break missingId;
      }

      id = R.id.open_high_camera;
      LinearLayout openHighCamera = rootView.findViewById(id);
      if (openHighCamera == null) {
        break missingId;
      }

      id = R.id.open_high_camera_switch_button;
      SwitchButton openHighCameraSwitchButton = rootView.findViewById(id);
      if (openHighCameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.open_high_camera_switch_button_layout;
      FrameLayout openHighCameraSwitchButtonLayout = rootView.findViewById(id);
      if (openHighCameraSwitchButtonLayout == null) {
        break missingId;
      }

      // findViewById searches the root and all of its descendants, so these views may sit at any
      // depth in the layout.
      id = R.id.secret;
      LinearLayout secret = rootView.findViewById(id);
      if (secret == null) {
        break missingId;
      }

      id = R.id.set_clearcache_layout;
      LinearLayout setClearcacheLayout = rootView.findViewById(id);
      if (setClearcacheLayout == null) {
        break missingId;
      }

      id = R.id.set_clearcache_text;
      TextView setClearcacheText = rootView.findViewById(id);
      if (setClearcacheText == null) {
        break missingId;
      }

      id = R.id.set_eye_protection_layout;
      LinearLayout setEyeProtectionLayout = rootView.findViewById(id);
      if (setEyeProtectionLayout == null) {
        break missingId;
      }

      id = R.id.set_logout_text;
      TextView setLogoutText = rootView.findViewById(id);
      if (setLogoutText == null) {
        break missingId;
      }

      id = R.id.set_password_layout;
      LinearLayout setPasswordLayout = rootView.findViewById(id);
      if (setPasswordLayout == null) {
        break missingId;
      }

      id = R.id.set_password_text;
      TextView setPasswordText = rootView.findViewById(id);
      if (setPasswordText == null) {
        break missingId;
      }

      id = R.id.set_update_layout;
      LinearLayout setUpdateLayout = rootView.findViewById(id);
      if (setUpdateLayout == null) {
        break missingId;
      }

      id = R.id.set_update_text;
      TextView setUpdateText = rootView.findViewById(id);
      if (setUpdateText == null) {
        break missingId;
      }

      // The title bar is checked last, so it is reported only if all thirteen earlier views were
      // found.
      id = R.id.title_view;
      LImageRTextTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes that the layout's top element is a LinearLayout; another root type throws
      // ClassCastException here rather than the missing-ID exception.
      return new ActivitySetBinding((LinearLayout) rootView, clearCacheView, openHighCamera,
          openHighCameraSwitchButton, openHighCameraSwitchButtonLayout, secret, setClearcacheLayout,
          setClearcacheText, setEyeProtectionLayout, setLogoutText, setPasswordLayout,
          setPasswordText, setUpdateLayout, setUpdateText, titleView);
    }
    // getResourceName expands the integer ID into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
