/*
 * Inflates or wraps the item_chat_left layout and binds its LinearLayout root and seven required
 * children: a RoundedImageView, a plain View, an ImageView, three TextViews and a LinearLayout. As
 * in the other bindings here, both inflate overloads end in bind, which either returns an instance
 * with every field set or throws, naming the first missing id. The ids first_margin_top_view,
 * item_chat_time_layout and item_chat_time_textview are also bound, with the same view types, by
 * ItemChatCenterBinding and ItemChatBoxTipsBinding.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;

public final class ItemChatLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed RoundedImageView, so the view found under R.id.avatar_imageview must be that class or a
   * subclass, or bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final RoundedImageView avatarImageview;

  @NonNull
  public final View firstMarginTopView;

  @NonNull
  public final ImageView itemChatAvatarMvp;

  @NonNull
  public final TextView itemChatContentTextview;

  @NonNull
  public final TextView itemChatNameTextview;

  @NonNull
  public final LinearLayout itemChatTimeLayout;

  @NonNull
  public final TextView itemChatTimeTextview;

  private ItemChatLeftBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatarImageview, @NonNull View firstMarginTopView,
      @NonNull ImageView itemChatAvatarMvp, @NonNull TextView itemChatContentTextview,
      @NonNull TextView itemChatNameTextview, @NonNull LinearLayout itemChatTimeLayout,
      @NonNull TextView itemChatTimeTextview) {
    // Only stores the references, since every null check has already been made in bind.
    this.rootView = rootView;
    this.avatarImageview = avatarImageview;
    this.firstMarginTopView = firstMarginTopView;
    this.itemChatAvatarMvp = itemChatAvatarMvp;
    this.itemChatContentTextview = itemChatContentTextview;
    this.itemChatNameTextview = itemChatNameTextview;
    this.itemChatTimeLayout = itemChatTimeLayout;
    this.itemChatTimeTextview = itemChatTimeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root; with attachToParent true it
    // must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.item_chat_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // First lookup: if this view is absent, id already equals R.id.avatar_imageview when the
      // block is left, so the later ids are never checked.
      id = R.id.avatar_imageview;
      RoundedImageView avatarImageview = rootView.findViewById(id);
      if (avatarImageview == null) {
        break missingId;
      }

      id = R.id.first_margin_top_view;
      View firstMarginTopView = rootView.findViewById(id);
      if (firstMarginTopView == null) {
        break missingId;
      }

      id = R.id.item_chat_avatar_mvp;
      ImageView itemChatAvatarMvp = rootView.findViewById(id);
      if (itemChatAvatarMvp == null) {
        break missingId;
      }

      id = R.id.item_chat_content_textview;
      TextView itemChatContentTextview = rootView.findViewById(id);
      if (itemChatContentTextview == null) {
        break missingId;
      }

      id = R.id.item_chat_name_textview;
      TextView itemChatNameTextview = rootView.findViewById(id);
      if (itemChatNameTextview == null) {
        break missingId;
      }

      id = R.id.item_chat_time_layout;
      LinearLayout itemChatTimeLayout = rootView.findViewById(id);
      if (itemChatTimeLayout == null) {
        break missingId;
      }

      id = R.id.item_chat_time_textview;
      TextView itemChatTimeTextview = rootView.findViewById(id);
      if (itemChatTimeTextview == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout.
      return new ItemChatLeftBinding((LinearLayout) rootView, avatarImageview, firstMarginTopView,
          itemChatAvatarMvp, itemChatContentTextview, itemChatNameTextview, itemChatTimeLayout,
          itemChatTimeTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
