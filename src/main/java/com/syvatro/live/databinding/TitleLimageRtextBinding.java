/*
 * Binds a title bar with a back image, a next text and a title text. Its RelativeLayout root is
 * also exposed as titleBarLayout. Both inflate overloads lead to bind, which resolves the three
 * children by id and throws, naming the first one missing.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class TitleLimageRtextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootRelativeLayout;

  @NonNull
  public final ImageView titleBackImage;

  /**
   * The root view itself, the same object as rootRelativeLayout.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleNextText;

  @NonNull
  public final TextView titleTitleText;

  private TitleLimageRtextBinding(@NonNull RelativeLayout rootRelativeLayout,
      @NonNull ImageView titleBackImage, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView titleNextText, @NonNull TextView titleTitleText) {
    this.rootRelativeLayout = rootRelativeLayout;
    this.titleBackImage = titleBackImage;
    this.titleBarLayout = titleBarLayout;
    this.titleNextText = titleNextText;
    this.titleTitleText = titleTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootRelativeLayout;
  }

  @NonNull
  public static TitleLimageRtextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLimageRtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.title_limage_rtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLimageRtextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is title_back_image, title_next_text, title_title_text. If both texts are missing, the
    // message names title_next_text.
    missingId: {
      id = R.id.title_back_image;
      ImageView titleBackImage = rootView.findViewById(id);
      if (titleBackImage == null) {
        break missingId;
      }

      // The root is cast after the first lookup, so a root of the wrong type throws
      // ClassCastException only once title_back_image has been found.
      RelativeLayout titleBarLayout = (RelativeLayout) rootView;

      id = R.id.title_next_text;
      TextView titleNextText = rootView.findViewById(id);
      if (titleNextText == null) {
        break missingId;
      }

      id = R.id.title_title_text;
      TextView titleTitleText = rootView.findViewById(id);
      if (titleTitleText == null) {
        break missingId;
      }

      return new TitleLimageRtextBinding((RelativeLayout) rootView, titleBackImage, titleBarLayout,
          titleNextText, titleTitleText);
    }
    // id names the view whose lookup returned null, because each assignment comes right before its
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
