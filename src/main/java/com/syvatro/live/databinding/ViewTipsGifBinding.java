/*
 * Binds the tips GIF layout, whose FrameLayout root holds two LinearLayouts, two ImageViews and
 * two TextViews named for a loading state and a load-failed state. inflate builds the tree
 * detached, optionally adds it to the parent, and calls bind. bind resolves the six children by id
 * and throws a NullPointerException naming the first id it cannot find.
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

public final class ViewTipsGifBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loadFailedImageview;

  @NonNull
  public final LinearLayout loadFailedLayout;

  @NonNull
  public final TextView loadFailedTextview;

  @NonNull
  public final ImageView loadingImageview;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingTextview;

  private ViewTipsGifBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView loadFailedImageview, @NonNull LinearLayout loadFailedLayout,
      @NonNull TextView loadFailedTextview, @NonNull ImageView loadingImageview,
      @NonNull LinearLayout loadingLayout, @NonNull TextView loadingTextview) {
    this.rootView = rootView;
    this.loadFailedImageview = loadFailedImageview;
    this.loadFailedLayout = loadFailedLayout;
    this.loadFailedTextview = loadFailedTextview;
    this.loadingImageview = loadingImageview;
    this.loadingLayout = loadingLayout;
    this.loadingTextview = loadingTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTipsGifBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTipsGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_tips_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTipsGifBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The three load-failed views are checked before the three loading views, so if both groups
      // are absent the error names load_failed_imageview.
      id = R.id.load_failed_imageview;
      ImageView loadFailedImageview = rootView.findViewById(id);
      if (loadFailedImageview == null) {
        break missingId;
      }

      id = R.id.load_failed_layout;
      LinearLayout loadFailedLayout = rootView.findViewById(id);
      if (loadFailedLayout == null) {
        break missingId;
      }

      id = R.id.load_failed_textview;
      TextView loadFailedTextview = rootView.findViewById(id);
      if (loadFailedTextview == null) {
        break missingId;
      }

      id = R.id.loading_imageview;
      ImageView loadingImageview = rootView.findViewById(id);
      if (loadingImageview == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_textview;
      TextView loadingTextview = rootView.findViewById(id);
      if (loadingTextview == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new ViewTipsGifBinding((FrameLayout) rootView, loadFailedImageview, loadFailedLayout,
          loadFailedTextview, loadingImageview, loadingLayout, loadingTextview);
    }
    // id holds the last id tried: for example, loading_layout when every view checked before it
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
