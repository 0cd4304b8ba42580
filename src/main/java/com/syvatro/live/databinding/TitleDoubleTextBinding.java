/*
 * Binds a title bar layout made of a back image, main title and subtitle texts, and a next text.
 * Its RelativeLayout root is also exposed as titleBarLayout. bind looks up the four children by id
 * in a fixed order and throws, naming the first one absent.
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

public final class TitleDoubleTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootRelativeLayout;

  @NonNull
  public final TextView mainTitleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView titleBackImage;

  /**
   * Same object as rootRelativeLayout, since bind casts the root and passes it for both
   * constructor arguments.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleNextText;

  private TitleDoubleTextBinding(@NonNull RelativeLayout rootRelativeLayout,
      @NonNull TextView mainTitleText, @NonNull TextView subtitleText,
      @NonNull ImageView titleBackImage, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView titleNextText) {
    this.rootRelativeLayout = rootRelativeLayout;
    this.mainTitleText = mainTitleText;
    this.subtitleText = subtitleText;
    this.titleBackImage = titleBackImage;
    this.titleBarLayout = titleBarLayout;
    this.titleNextText = titleNextText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootRelativeLayout;
  }

  @NonNull
  public static TitleDoubleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleDoubleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.title_double_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleDoubleTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is main_title_text, subtitle_text, title_back_image, title_next_text, and the
    // first null ends the block with id set to that view.
    missingId: {
      id = R.id.main_title_text;
      TextView mainTitleText = rootView.findViewById(id);
      if (mainTitleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_back_image;
      ImageView titleBackImage = rootView.findViewById(id);
      if (titleBackImage == null) {
        break missingId;
      }

      // The root is cast here, between lookups, and needs no id lookup. If the first three
      // children are found but the root is not a RelativeLayout, ClassCastException is thrown
      // before title_next_text is checked.
      RelativeLayout titleBarLayout = (RelativeLayout) rootView;

      id = R.id.title_next_text;
      TextView titleNextText = rootView.findViewById(id);
      if (titleNextText == null) {
        break missingId;
      }

      return new TitleDoubleTextBinding((RelativeLayout) rootView, mainTitleText, subtitleText,
          titleBackImage, titleBarLayout, titleNextText);
    }
    // id names the view whose lookup failed, because each assignment comes right before its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
