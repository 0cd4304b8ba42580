/*
 * Gives typed access to the four required child views of the item_chat_xpoint_tips layout. inflate
 * builds the tree and passes it to bind, which looks up each view in a fixed order and throws at
 * the first one missing. Otherwise the views and the root are stored in final fields that callers
 * read directly.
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

public final class ItemChatXpointTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View firstMarginTopView;

  @NonNull
  public final TextView itemChatPointTipsTextview;

  @NonNull
  public final LinearLayout itemChatTimeLayout;

  @NonNull
  public final TextView itemChatTimeTextview;

  private ItemChatXpointTipsBinding(@NonNull LinearLayout rootLayout,
      @NonNull View firstMarginTopView, @NonNull TextView itemChatPointTipsTextview,
      @NonNull LinearLayout itemChatTimeLayout, @NonNull TextView itemChatTimeTextview) {
    this.rootLayout = rootLayout;
    this.firstMarginTopView = firstMarginTopView;
    this.itemChatPointTipsTextview = itemChatPointTipsTextview;
    this.itemChatTimeLayout = itemChatTimeLayout;
    this.itemChatTimeTextview = itemChatTimeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemChatXpointTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatXpointTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is controlled by the flag below, so the root is added to the parent at most once.
    // The parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_chat_xpoint_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatXpointTipsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. A layout missing both item_chat_time_layout and
    // item_chat_time_textview reports item_chat_time_layout, the third one checked, because the
    // block is left at the first null.
    missingId: {
      id = R.id.first_margin_top_view;
      View firstMarginTopView = rootView.findViewById(id);
      if (firstMarginTopView == null) {
        break missingId;
      }

      id = R.id.item_chat_point_tips_textview;
      TextView itemChatPointTipsTextview = rootView.findViewById(id);
      if (itemChatPointTipsTextview == null) {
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

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have succeeded.
      return new ItemChatXpointTipsBinding((LinearLayout) rootView, firstMarginTopView,
          itemChatPointTipsTextview, itemChatTimeLayout, itemChatTimeTextview);
    }
    // getResourceName turns the recorded integer ID into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
