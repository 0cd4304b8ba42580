/*
 * Holds typed references to the views of the item_chat_right layout, so callers avoid repeated
 * lookups. Both inflate overloads build the view tree from that layout and pass it to bind. bind
 * finds nine required child views by ID, stops and throws at the first one that is absent, and
 * otherwise stores them with the root in final fields. getRoot returns the root LinearLayout for
 * the caller to attach or reuse.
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
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;

public final class ItemChatRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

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
  public final ImageView itemChatStateErrorImageview;

  @NonNull
  public final RelativeLayout itemChatStateLayout;

  @NonNull
  public final LinearLayout itemChatTimeLayout;

  @NonNull
  public final TextView itemChatTimeTextview;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemChatRightBinding(@NonNull LinearLayout rootLayout,
      @NonNull RoundedImageView avatarImageview, @NonNull View firstMarginTopView,
      @NonNull ImageView itemChatAvatarMvp, @NonNull TextView itemChatContentTextview,
      @NonNull TextView itemChatNameTextview, @NonNull ImageView itemChatStateErrorImageview,
      @NonNull RelativeLayout itemChatStateLayout, @NonNull LinearLayout itemChatTimeLayout,
      @NonNull TextView itemChatTimeTextview) {
    this.rootLayout = rootLayout;
    this.avatarImageview = avatarImageview;
    this.firstMarginTopView = firstMarginTopView;
    this.itemChatAvatarMvp = itemChatAvatarMvp;
    this.itemChatContentTextview = itemChatContentTextview;
    this.itemChatNameTextview = itemChatNameTextview;
    this.itemChatStateErrorImageview = itemChatStateErrorImageview;
    this.itemChatStateLayout = itemChatStateLayout;
    this.itemChatTimeLayout = itemChatTimeLayout;
    this.itemChatTimeTextview = itemChatTimeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become proper layout parameters.
    // Passing false stops the inflater from attaching the root, which leaves attachment to the
    // caller's flag below.
    View root = inflater.inflate(R.layout.item_chat_right, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id before searching, so after an early break id still names the
    // view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path.
    // Reaching the return means all nine views resolved.
    missingId: {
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

      id = R.id.item_chat_state_error_imageview;
      ImageView itemChatStateErrorImageview = rootView.findViewById(id);
      if (itemChatStateErrorImageview == null) {
        break missingId;
      }

      id = R.id.item_chat_state_layout;
      RelativeLayout itemChatStateLayout = rootView.findViewById(id);
      if (itemChatStateLayout == null) {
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

      // The root is cast to LinearLayout, so a layout with any other root type fails here with
      // ClassCastException rather than the missing-ID error.
      return new ItemChatRightBinding((LinearLayout) rootView, avatarImageview, firstMarginTopView,
          itemChatAvatarMvp, itemChatContentTextview, itemChatNameTextview,
          itemChatStateErrorImageview, itemChatStateLayout, itemChatTimeLayout,
          itemChatTimeTextview);
    }
    // Example: if avatar_imageview and first_margin_top_view resolve but item_chat_avatar_mvp does
    // not, id holds R.id.item_chat_avatar_mvp, and the message carries its full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
