/*
 * Inflates or wraps the item_chat_center layout and exposes its LinearLayout root plus four
 * required children: a plain View, a LinearLayout and two TextViews. Each inflate overload
 * produces the view tree and passes it to bind, the only route to the private constructor, so no
 * field of a returned binding is null.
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

public final class ItemChatCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view class under R.id.first_margin_top_view satisfies bind.
   */
  @NonNull
  public final View firstMarginTopView;

  @NonNull
  public final LinearLayout itemChatTimeLayout;

  @NonNull
  public final TextView itemChatTimeTextview;

  @NonNull
  public final TextView itemChatTipsTextview;

  private ItemChatCenterBinding(@NonNull LinearLayout rootView, @NonNull View firstMarginTopView,
      @NonNull LinearLayout itemChatTimeLayout, @NonNull TextView itemChatTimeTextview,
      @NonNull TextView itemChatTipsTextview) {
    this.rootView = rootView;
    this.firstMarginTopView = firstMarginTopView;
    this.itemChatTimeLayout = itemChatTimeLayout;
    this.itemChatTimeTextview = itemChatTimeTextview;
    this.itemChatTipsTextview = itemChatTipsTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation leaves the returned tree free for the caller; when
    // attachToParent is true, the parent, which must then be non-null, receives it through
    // addView.
    View root = inflater.inflate(R.layout.item_chat_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCenterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.first_margin_top_view;
      View firstMarginTopView = rootView.findViewById(id);
      if (firstMarginTopView == null) {
        break missingId;
      }

      // Lookups run in field order, so if R.id.item_chat_time_layout and
      // R.id.item_chat_tips_textview were both absent, the exception would name
      // item_chat_time_layout.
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

      id = R.id.item_chat_tips_textview;
      TextView itemChatTipsTextview = rootView.findViewById(id);
      if (itemChatTipsTextview == null) {
        break missingId;
      }

      return new ItemChatCenterBinding((LinearLayout) rootView, firstMarginTopView,
          itemChatTimeLayout, itemChatTimeTextview, itemChatTipsTextview);
    }
    // Reached only when a lookup returned null; id still holds that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
