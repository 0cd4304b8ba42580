/*
 * Binds the item_other_class layout, rooted at a LinearLayout, to typed fields for its avatar, its
 * text views and an inner container. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds six children by ID, reuses the root as itemContainer, and builds the binding
 * through the private constructor.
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
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;

public final class ItemOtherClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's RoundedImageView, so the view with ID avatar must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView enterLiveRoom;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LinearLayout liveContainer;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemOtherClassBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull TextView enterLiveRoom, @NonNull LinearLayout itemContainer,
      @NonNull LinearLayout liveContainer, @NonNull TextView mainTitle, @NonNull TextView name,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.enterLiveRoom = enterLiveRoom;
    this.itemContainer = itemContainer;
    this.liveContainer = liveContainer;
    this.mainTitle = mainTitle;
    this.name = name;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value the layout root. A given parent
    // only supplies LayoutParams, and the root is added to it manually below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_other_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherClassBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    // The lookup order is avatar, enter_live_room, live_container, main_title, name, time, title.
    // The first one absent ends the block and is the only ID named in the exception.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.enter_live_room;
      TextView enterLiveRoom = rootView.findViewById(id);
      if (enterLiveRoom == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout, before any later lookup
      // runs.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.live_container;
      LinearLayout liveContainer = rootView.findViewById(id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemOtherClassBinding((LinearLayout) rootView, avatar, enterLiveRoom,
          itemContainer, liveContainer, mainTitle, name, time, title);
    }
    // id holds the ID of the failed lookup because it is assigned just before each findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
