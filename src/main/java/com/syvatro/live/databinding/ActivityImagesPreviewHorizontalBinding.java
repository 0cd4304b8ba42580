/*
 * Binds the horizontal images preview layout, a FrameLayout root, to eight required children.
 * These are an ImageView, a TextView title, two FrameLayout containers, a GifTipsView, two
 * RoundTextView views and an ExtendedViewPager. The inflate overloads inflate the layout detached,
 * optionally attach it to the given parent and then call bind. bind walks the ids in a fixed order
 * and either returns a binding where every field is non-null or throws naming the first missing
 * view.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.RoundTextView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.viewpager.ExtendedViewPager;

public final class ActivityImagesPreviewHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout gifContainer;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final RoundTextView muchDownload;

  @NonNull
  public final RoundTextView singleDownload;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final ExtendedViewPager viewpager;

  /**
   * Private so that instances come only from bind, which has already checked all eight views
   * against null.
   */
  private ActivityImagesPreviewHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView back, @NonNull FrameLayout gifContainer, @NonNull GifTipsView gifTipsView,
      @NonNull RoundTextView muchDownload, @NonNull RoundTextView singleDownload,
      @NonNull TextView title, @NonNull FrameLayout titleContainer,
      @NonNull ExtendedViewPager viewpager) {
    this.rootView = rootView;
    this.back = back;
    this.gifContainer = gifContainer;
    this.gifTipsView = gifTipsView;
    this.muchDownload = muchDownload;
    this.singleDownload = singleDownload;
    this.title = title;
    this.titleContainer = titleContainer;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesPreviewHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesPreviewHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching stays with the addView
    // call below. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_images_preview_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesPreviewHorizontalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and go straight to the
    // exception. For instance, with back, gif_container and gif_tips_view found but much_download
    // missing, the block is left at the fourth check and the message names much_download.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gif_container;
      FrameLayout gifContainer = rootView.findViewById(id);
      if (gifContainer == null) {
        break missingId;
      }

      id = R.id.gif_tips_view;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.much_download;
      RoundTextView muchDownload = rootView.findViewById(id);
      if (muchDownload == null) {
        break missingId;
      }

      id = R.id.single_download;
      RoundTextView singleDownload = rootView.findViewById(id);
      if (singleDownload == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ExtendedViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityImagesPreviewHorizontalBinding((FrameLayout) rootView, back, gifContainer,
          gifTipsView, muchDownload, singleDownload, title, titleContainer, viewpager);
    }
    // getResourceName converts the numeric id into its package:type/entry name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
