/*
 * Turns the bo2o_video_view layout into typed view fields. Both inflate overloads build the view
 * tree and pass its root to bind, which can also be called on its own for a tree inflated
 * elsewhere. bind looks up the four child views in a fixed order and stores them, with the root,
 * in a new instance whose fields never change. If any child is missing, binding stops with a
 * NullPointerException that names that child's resource, so callers never receive a partly filled
 * binding.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.control.bo2o.webrtc.XRTCVideoRenderBox;

public final class Bo2oVideoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout o2oVideoCover;

  @NonNull
  public final ImageView o2oVideoCoverImage;

  @NonNull
  public final TextView o2oVideoCoverText;

  /**
   * Typed as the app's XRTCVideoRenderBox, so the view under this ID must be of that class;
   * otherwise the findViewById assignment fails with a ClassCastException.
   */
  @NonNull
  public final XRTCVideoRenderBox o2oVideoLayout;

  private Bo2oVideoViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout o2oVideoCover,
      @NonNull ImageView o2oVideoCoverImage, @NonNull TextView o2oVideoCoverText,
      @NonNull XRTCVideoRenderBox o2oVideoLayout) {
    this.rootView = rootView;
    this.o2oVideoCover = o2oVideoCover;
    this.o2oVideoCoverImage = o2oVideoCoverImage;
    this.o2oVideoCoverText = o2oVideoCoverText;
    this.o2oVideoLayout = o2oVideoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Bo2oVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Bo2oVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view; attaching happens once, below.
    View root = inflater.inflate(R.layout.bo2o_video_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Bo2oVideoViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last; it is reported when that view is missing.
    int id;
    missingId: {
      id = R.id.o2o_video_cover;
      LinearLayout o2oVideoCover = rootView.findViewById(id);
      if (o2oVideoCover == null) {
        break missingId;
      }

      id = R.id.o2o_video_cover_image;
      ImageView o2oVideoCoverImage = rootView.findViewById(id);
      if (o2oVideoCoverImage == null) {
        break missingId;
      }

      id = R.id.o2o_video_cover_text;
      TextView o2oVideoCoverText = rootView.findViewById(id);
      if (o2oVideoCoverText == null) {
        break missingId;
      }

      id = R.id.o2o_video_layout;
      XRTCVideoRenderBox o2oVideoLayout = rootView.findViewById(id);
      if (o2oVideoLayout == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws a ClassCastException.
      return new Bo2oVideoViewBinding((FrameLayout) rootView, o2oVideoCover, o2oVideoCoverImage,
          o2oVideoCoverText, o2oVideoLayout);
    }
    // Only a break reaches this line. For example, if the cover text lookup returns null, id still
    // holds R.id.o2o_video_cover_text, and that resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
