/*
 * Binds the item_empty_class layout, a LinearLayout root with an inner empty container and three
 * text views, into a holder of final fields. inflate produces the tree and bind validates it. bind
 * aliases the root as container, then finds empty_container, empty_content, find_course and
 * main_title in that order, throwing with the first missing id's name.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemEmptyClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This refers to the same LinearLayout as root, assigned by casting the root view rather than by
   * id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final TextView findCourse;

  @NonNull
  public final TextView mainTitle;

  private ItemEmptyClassBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyContent,
      @NonNull TextView findCourse, @NonNull TextView mainTitle) {
    this.root = root;
    this.container = container;
    this.emptyContainer = emptyContainer;
    this.emptyContent = emptyContent;
    this.findCourse = findCourse;
    this.mainTitle = mainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemEmptyClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and attachment waits for the explicit addView so
    // that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_empty_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyClassBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // This cast precedes every lookup. A non-LinearLayout root fails with ClassCastException
      // before id is assigned, so no resource name is ever looked up for it.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.empty_container;
      LinearLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_content;
      TextView emptyContent = rootView.findViewById(id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.find_course;
      TextView findCourse = rootView.findViewById(id);
      if (findCourse == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      // Both the first and second arguments are the root view, so container and getRoot() return
      // the same instance.
      return new ItemEmptyClassBinding((LinearLayout) rootView, container, emptyContainer,
          emptyContent, findCourse, mainTitle);
    }
    // For example, when empty_content and find_course are both missing, the break fires at
    // empty_content first, so only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
