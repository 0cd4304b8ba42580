/*
 * Holds the views of the h5_video_view layout under a FrameLayout root: the tv.danmaku.ijk
 * VideoView, a PlayerHolderLayout, a touch view, a SeekBar with its container and two time text
 * views. Both inflate overloads pass the new tree to bind, which looks up the seven ids in a fixed
 * order and either builds the holder or throws naming the first one missing.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.welvitor.player.widget.PlayerHolderLayout;

import com.syvatro.live.R;

import tv.danmaku.ijk.media.widget.VideoView;

public final class H5VideoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView currentTimeTextview;

  /**
   * Typed as plain View, so any view class under hh_control_touch_view is accepted.
   */
  @NonNull
  public final View hhControlTouchView;

  @NonNull
  public final PlayerHolderLayout hhPlayerHolderLayout;

  @NonNull
  public final VideoView hhVideoView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final LinearLayout seekbarContainer;

  @NonNull
  public final TextView totalTimeTextview;

  /**
   * Private, reached only from bind once all seven lookups have succeeded.
   */
  private H5VideoViewBinding(@NonNull FrameLayout root, @NonNull TextView currentTimeTextview,
      @NonNull View hhControlTouchView, @NonNull PlayerHolderLayout hhPlayerHolderLayout,
      @NonNull VideoView hhVideoView, @NonNull SeekBar seekbar,
      @NonNull LinearLayout seekbarContainer, @NonNull TextView totalTimeTextview) {
    this.root = root;
    this.currentTimeTextview = currentTimeTextview;
    this.hhControlTouchView = hhControlTouchView;
    this.hhPlayerHolderLayout = hhPlayerHolderLayout;
    this.hhVideoView = hhVideoView;
    this.seekbar = seekbar;
    this.seekbarContainer = seekbarContainer;
    this.totalTimeTextview = totalTimeTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static H5VideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no layout params come from a container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5VideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater never attaches; the attach request is carried out by
    // addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.h5_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5VideoViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.current_time_textview;
      TextView currentTimeTextview = rootView.findViewById(id);
      if (currentTimeTextview == null) {
        break missingId;
      }

      id = R.id.hh_control_touch_view;
      View hhControlTouchView = rootView.findViewById(id);
      if (hhControlTouchView == null) {
        break missingId;
      }

      id = R.id.hh_player_holder_layout;
      PlayerHolderLayout hhPlayerHolderLayout = rootView.findViewById(id);
      if (hhPlayerHolderLayout == null) {
        break missingId;
      }

      id = R.id.hh_video_view;
      // A view of another class under hh_video_view makes this assignment throw ClassCastException
      // rather than take the missing-view path.
      VideoView hhVideoView = rootView.findViewById(id);
      if (hhVideoView == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar_container;
      LinearLayout seekbarContainer = rootView.findViewById(id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = R.id.total_time_textview;
      TextView totalTimeTextview = rootView.findViewById(id);
      if (totalTimeTextview == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a FrameLayout.
      return new H5VideoViewBinding((FrameLayout) rootView, currentTimeTextview,
          hhControlTouchView, hhPlayerHolderLayout, hhVideoView, seekbar, seekbarContainer,
          totalTimeTextview);
    }
    // For example, a layout lacking only the seek bar container leaves id at
    // R.id.seekbar_container, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
