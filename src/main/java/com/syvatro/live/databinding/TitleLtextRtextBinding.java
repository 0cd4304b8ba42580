/*
 * Binds a title bar with left, next and title texts. Its RelativeLayout root is also exposed as
 * titleBarLayout. inflate creates the tree, attaches it only when asked, and hands it to bind,
 * which finds the three texts by id and throws on the first one absent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class TitleLtextRtextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootRelativeLayout;

  /**
   * Same object as rootRelativeLayout, since bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleLeftText;

  @NonNull
  public final TextView titleNextText;

  @NonNull
  public final TextView titleTitleText;

  private TitleLtextRtextBinding(@NonNull RelativeLayout rootRelativeLayout,
      @NonNull RelativeLayout titleBarLayout, @NonNull TextView titleLeftText,
      @NonNull TextView titleNextText, @NonNull TextView titleTitleText) {
    this.rootRelativeLayout = rootRelativeLayout;
    this.titleBarLayout = titleBarLayout;
    this.titleLeftText = titleLeftText;
    this.titleNextText = titleNextText;
    this.titleTitleText = titleTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootRelativeLayout;
  }

  @NonNull
  public static TitleLtextRtextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLtextRtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.title_ltext_rtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLtextRtextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any child is checked.
      RelativeLayout titleBarLayout = (RelativeLayout) rootView;

      // Texts are checked in the order title_left_text, title_next_text, title_title_text, and the
      // first null ends the block.
      id = R.id.title_left_text;
      TextView titleLeftText = rootView.findViewById(id);
      if (titleLeftText == null) {
        break missingId;
      }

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

      return new TitleLtextRtextBinding((RelativeLayout) rootView, titleBarLayout, titleLeftText,
          titleNextText, titleTitleText);
    }
    // id holds the value assigned just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
