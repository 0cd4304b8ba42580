/*
 * Gives typed access to the views of the activity_album layout. Either inflate overload builds the
 * view tree and hands it to bind, which looks up seven required child views by ID and passes them
 * with the root to the private constructor. bind can also be called directly on a tree inflated
 * elsewhere, provided its root is a LinearLayout. Every view reference is a final field set once,
 * so a binding does not change after it is built. A layout lacking any one of the required IDs
 * fails inside bind instead of leaving a null field.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.presslayout.PressLinearLayout;

public final class ActivityAlbumBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the cast in bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finishTextview;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView titleBackImage;

  @NonNull
  public final PressLinearLayout titleBackLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleNextText;

  @NonNull
  public final TextView titleTitleText;

  private ActivityAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView finishTextview,
      @NonNull RecyclerView recyclerview, @NonNull ImageView titleBackImage,
      @NonNull PressLinearLayout titleBackLayout, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView titleNextText, @NonNull TextView titleTitleText) {
    this.rootView = rootView;
    this.finishTextview = finishTextview;
    this.recyclerview = recyclerview;
    this.titleBackImage = titleBackImage;
    this.titleBackLayout = titleBackLayout;
    this.titleBarLayout = titleBarLayout;
    this.titleNextText = titleNextText;
    this.titleTitleText = titleTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive the root's layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is this layout's root and not
    // the parent, which is what bind needs; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // findViewById searches rootView and its descendants. id is reassigned before every lookup so
    // that a null result leaves id holding exactly that ID; for example, if finish_textview is
    // found but recyclerview is not, id ends as R.id.recyclerview and the exception names that
    // entry.
    missingId: {
      id = R.id.finish_textview;
      TextView finishTextview = rootView.findViewById(id);
      if (finishTextview == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ActivityAlbumBinding((LinearLayout) rootView, finishTextview, recyclerview,
          titleBackImage, titleBackLayout, titleBarLayout, titleNextText, titleTitleText);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
