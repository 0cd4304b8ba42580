/*
 * Holds typed references to the eight child views of the activity_preview layout under its
 * FrameLayout root. inflate builds the tree without asking the inflater to attach it, optionally
 * adds it to a parent itself, then calls bind. bind resolves each id in a fixed order and either
 * returns a binding with every field filled or throws a NullPointerException naming the first
 * absent id. getRoot hands back the same root that bind received.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.presslayout.PressLinearLayout;
import com.syvatro.live.common.widget.viewpager.ExtendedViewPager;

/**
 * Instances exist only through bind, so every public field is non-null once a binding is obtained.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView finishTextview;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final ImageView titleBackImage;

  /**
   * Typed as the project's PressLinearLayout, so the layout must declare that class or a subclass
   * under title_back_layout. A plain LinearLayout there would make bind throw ClassCastException.
   */
  @NonNull
  public final PressLinearLayout titleBackLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleTitleText;

  @NonNull
  public final ImageView toggleImageview;

  /**
   * bind requires the view under the viewpager id to be an ExtendedViewPager or a subclass of it.
   */
  @NonNull
  public final ExtendedViewPager viewpager;

  private ActivityPreviewBinding(@NonNull FrameLayout rootView, @NonNull TextView finishTextview,
      @NonNull FrameLayout footerLayout, @NonNull ImageView titleBackImage,
      @NonNull PressLinearLayout titleBackLayout, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView titleTitleText, @NonNull ImageView toggleImageview,
      @NonNull ExtendedViewPager viewpager) {
    this.rootView = rootView;
    this.finishTextview = finishTextview;
    this.footerLayout = footerLayout;
    this.titleBackImage = titleBackImage;
    this.titleBackLayout = titleBackLayout;
    this.titleBarLayout = titleBarLayout;
    this.titleTitleText = titleTitleText;
    this.toggleImageview = toggleImageview;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent affects only the root's layout parameters until the optional
    // addView below.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each break below jumps past the return to the code that turns id into a resource name.
    missingId: {
      id = R.id.finish_textview;
      TextView finishTextview = rootView.findViewById(id);
      if (finishTextview == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      FrameLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.title_back_image;
      ImageView titleBackImage = rootView.findViewById(id);
      if (titleBackImage == null) {
        break missingId;
      }

      id = R.id.title_back_layout;
      PressLinearLayout titleBackLayout = rootView.findViewById(id);
      if (titleBackLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.title_title_text;
      TextView titleTitleText = rootView.findViewById(id);
      if (titleTitleText == null) {
        break missingId;
      }

      id = R.id.toggle_imageview;
      ImageView toggleImageview = rootView.findViewById(id);
      if (toggleImageview == null) {
        break missingId;
      }

      // The last lookup: when it runs, the seven earlier ids have all been found.
      id = R.id.viewpager;
      ExtendedViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast sits in the return, so it runs only once all eight lookups have passed.
      return new ActivityPreviewBinding((FrameLayout) rootView, finishTextview, footerLayout,
          titleBackImage, titleBackLayout, titleBarLayout, titleTitleText, toggleImageview,
          viewpager);
    }
    // There are two outcomes only, a binding whose fields are all non-null or this exception
    // naming the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
