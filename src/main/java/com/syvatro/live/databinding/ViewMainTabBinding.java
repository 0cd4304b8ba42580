/*
 * Binds the main tab layout, whose RelativeLayout root holds an ImageView, two TextViews and a
 * plain View. inflate builds the tree detached, optionally adds it to the parent, and hands it to
 * bind. bind finds the four children by id in a fixed order and returns a binding only when all
 * are present. Otherwise it throws a NullPointerException naming the first id it could not find.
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

public final class ViewMainTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mainTabImageview;

  @NonNull
  public final TextView mainTabNewTextview;

  /**
   * Held only as View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View mainTabPoint;

  @NonNull
  public final TextView mainTabTextview;

  private ViewMainTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainTabImageview, @NonNull TextView mainTabNewTextview,
      @NonNull View mainTabPoint, @NonNull TextView mainTabTextview) {
    this.rootView = rootView;
    this.mainTabImageview = mainTabImageview;
    this.mainTabNewTextview = mainTabNewTextview;
    this.mainTabPoint = mainTabPoint;
    this.mainTabTextview = mainTabTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens just below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.main_tab_imageview;
      ImageView mainTabImageview = rootView.findViewById(id);
      if (mainTabImageview == null) {
        break missingId;
      }

      id = R.id.main_tab_new_textview;
      TextView mainTabNewTextview = rootView.findViewById(id);
      if (mainTabNewTextview == null) {
        break missingId;
      }

      id = R.id.main_tab_point;
      View mainTabPoint = rootView.findViewById(id);
      if (mainTabPoint == null) {
        break missingId;
      }

      id = R.id.main_tab_textview;
      TextView mainTabTextview = rootView.findViewById(id);
      if (mainTabTextview == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast assumes the root is a RelativeLayout and throws
      // ClassCastException otherwise.
      return new ViewMainTabBinding((RelativeLayout) rootView, mainTabImageview, mainTabNewTextview,
          mainTabPoint, mainTabTextview);
    }
    // The last id tried names the failure: for example, main_tab_point when the image and new-text
    // views were found but the point was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
