/*
 * Binds the item_empty_recent layout, a LinearLayout root holding an empty container and two text
 * views, into a holder of final fields. inflate builds the tree and hands the root to bind. bind
 * finds each child by id in field order, aliases the root as itemContainer, and throws with the
 * first missing id's resource name.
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

public final class ItemEmptyRecentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyContent;

  /**
   * This is the root itself under another name, so it and getRoot() refer to one view.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView mainTitle;

  private ItemEmptyRecentBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyContent,
      @NonNull LinearLayout itemContainer, @NonNull TextView mainTitle) {
    this.root = root;
    this.emptyContainer = emptyContainer;
    this.emptyContent = emptyContent;
    this.itemContainer = itemContainer;
    this.mainTitle = mainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemEmptyRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and any attaching happens on the
    // next line.
    View root = inflater.inflate(R.layout.item_empty_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyRecentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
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

      // This cast sits between lookups but leaves id untouched. A root that is not a LinearLayout
      // fails here only after empty_container and empty_content have both been found.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      // The root appears twice in the arguments, as root and as itemContainer.
      return new ItemEmptyRecentBinding((LinearLayout) rootView, emptyContainer, emptyContent,
          itemContainer, mainTitle);
    }
    // If main_title is the first missing view, id was set to R.id.main_title just before the
    // break, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
