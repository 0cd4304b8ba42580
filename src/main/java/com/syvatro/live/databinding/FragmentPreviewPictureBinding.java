/*
 * Finds the views of the fragment_preview_picture layout once and keeps them as typed fields under
 * a FrameLayout root. Both inflate overloads build the view tree and hand it to bind, which checks
 * each required id in turn and either returns the holder or throws naming the first id it could
 * not find.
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
import com.syvatro.live.common.widget.imageview.TouchImageView;

public final class FragmentPreviewPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView imageLoadFailView;

  @NonNull
  public final TouchImageView imageview;

  @NonNull
  public final LinearLayout loadFailedView;

  @NonNull
  public final ImageView loadImageView;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * Private, so instances come only from bind, after every field has been checked non-null.
   */
  private FragmentPreviewPictureBinding(@NonNull FrameLayout root,
      @NonNull ImageView imageLoadFailView, @NonNull TouchImageView imageview,
      @NonNull LinearLayout loadFailedView, @NonNull ImageView loadImageView,
      @NonNull FrameLayout loadingView) {
    this.root = root;
    this.imageLoadFailView = imageLoadFailView;
    this.imageview = imageview;
    this.loadFailedView = loadFailedView;
    this.loadImageView = loadImageView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPreviewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater take layout params from it without
    // attaching; addView below attaches only on request, and throws NullPointerException if parent
    // is null then.
    View root = inflater.inflate(R.layout.fragment_preview_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewPictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.image_load_fail_view;
      // findViewById matches rootView itself or any descendant; a match of another class throws
      // ClassCastException here instead of breaking out.
      ImageView imageLoadFailView = rootView.findViewById(id);
      if (imageLoadFailView == null) {
        break missingId;
      }

      id = R.id.imageview;
      TouchImageView imageview = rootView.findViewById(id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.load_failed_view;
      LinearLayout loadFailedView = rootView.findViewById(id);
      if (loadFailedView == null) {
        break missingId;
      }

      id = R.id.load_image_view;
      ImageView loadImageView = rootView.findViewById(id);
      if (loadImageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragmentPreviewPictureBinding((FrameLayout) rootView, imageLoadFailView,
          imageview, loadFailedView, loadImageView, loadingView);
    }
    // Reached only by a break, so id holds the first view not found: a missing imageview gives a
    // message ending in id/imageview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
