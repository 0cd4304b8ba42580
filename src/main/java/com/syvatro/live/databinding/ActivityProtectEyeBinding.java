/*
 * Wraps the activity_protect_eye layout in an object that holds typed references to its soft-light
 * and time-lock rows, their switch buttons and holder frames, the time-lock info icon and the
 * title bar. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each child by ID once and either returns a binding holding all of them or throws, naming the
 * first ID it could not find. The fields are final, so a binding stays tied to the one tree it was
 * built from.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.learningtree.view.SwitchButton;

public final class ActivityProtectEyeBinding implements ViewBinding {
  /**
   * Top view of the tree; callers reach it only through getRoot, while the child views are public
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout softLight;

  @NonNull
  public final SwitchButton softLightSwitchButton;

  @NonNull
  public final FrameLayout softLightSwitchButtonLayout;

  @NonNull
  public final LinearLayout timeLock;

  @NonNull
  public final ImageView timeLockInfo;

  @NonNull
  public final SwitchButton timeLockSwitchButton;

  @NonNull
  public final FrameLayout timeLockSwitchButtonLayout;

  @NonNull
  public final LImageRTextTitle titleView;

  private ActivityProtectEyeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout softLight,
      @NonNull SwitchButton softLightSwitchButton,
      @NonNull FrameLayout softLightSwitchButtonLayout, @NonNull LinearLayout timeLock,
      @NonNull ImageView timeLockInfo, @NonNull SwitchButton timeLockSwitchButton,
      @NonNull FrameLayout timeLockSwitchButtonLayout, @NonNull LImageRTextTitle titleView) {
    this.rootView = rootView;
    this.softLight = softLight;
    this.softLightSwitchButton = softLightSwitchButton;
    this.softLightSwitchButtonLayout = softLightSwitchButtonLayout;
    this.timeLock = timeLock;
    this.timeLockInfo = timeLockInfo;
    this.timeLockSwitchButton = timeLockSwitchButton;
    this.timeLockSwitchButtonLayout = timeLockSwitchButtonLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtectEyeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params derived from a parent and is left
    // unattached, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtectEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than the
    // parent, and bind needs that root; a given parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_protect_eye, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtectEyeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error path after it; the return at
    // its end is the only normal exit.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed. For
      // example, if soft_light is found but softLight_switch_button is not, the exception names
      // softLight_switch_button.
      id = R.id.soft_light;
      LinearLayout softLight = rootView.findViewById(id);
      if (softLight == null) {
        break missingId;
      }

      id = R.id.softLight_switch_button;
      SwitchButton softLightSwitchButton = rootView.findViewById(id);
      if (softLightSwitchButton == null) {
        break missingId;
      }

      id = R.id.soft_light_switch_button_layout;
      FrameLayout softLightSwitchButtonLayout = rootView.findViewById(id);
      if (softLightSwitchButtonLayout == null) {
        break missingId;
      }

      id = R.id.time_lock;
      LinearLayout timeLock = rootView.findViewById(id);
      if (timeLock == null) {
        break missingId;
      }

      id = R.id.time_lock_info;
      ImageView timeLockInfo = rootView.findViewById(id);
      if (timeLockInfo == null) {
        break missingId;
      }

      id = R.id.time_lock_switch_button;
      SwitchButton timeLockSwitchButton = rootView.findViewById(id);
      if (timeLockSwitchButton == null) {
        break missingId;
      }

      id = R.id.time_lock_switch_button_layout;
      FrameLayout timeLockSwitchButtonLayout = rootView.findViewById(id);
      if (timeLockSwitchButtonLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even though
      // every lookup succeeded.
      return new ActivityProtectEyeBinding((LinearLayout) rootView, softLight, softLightSwitchButton,
          softLightSwitchButtonLayout, timeLock, timeLockInfo, timeLockSwitchButton,
          timeLockSwitchButtonLayout, titleView);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the message
    // shows the ID as written in the layout resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
