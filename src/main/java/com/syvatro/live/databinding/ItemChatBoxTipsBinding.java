/*
 * Inflates or wraps the item_chat_box_tips layout and keeps typed references to its LinearLayout
 * root and seven required children: a plain View, an ImageView, three TextViews and two
 * LinearLayouts. Every instance is created through bind, which looks up each id and either returns
 * a binding with all fields set or throws, naming the missing id. Callers that already hold the
 * inflated tree can call bind directly instead of inflate.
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

public final class ItemChatBoxTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View firstMarginTopView;

  @NonNull
  public final ImageView itemChatBoxBestImage;

  @NonNull
  public final TextView itemChatBoxNameTextview;

  @NonNull
  public final TextView itemChatBoxNumTextview;

  /**
   * Typed LinearLayout: the view under R.id.item_chat_box_text_textview must be a LinearLayout or
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout itemChatBoxTextTextview;

  @NonNull
  public final LinearLayout itemChatTimeLayout;

  @NonNull
  public final TextView itemChatTimeTextview;

  private ItemChatBoxTipsBinding(@NonNull LinearLayout rootView, @NonNull View firstMarginTopView,
      @NonNull ImageView itemChatBoxBestImage, @NonNull TextView itemChatBoxNameTextview,
      @NonNull TextView itemChatBoxNumTextview, @NonNull LinearLayout itemChatBoxTextTextview,
      @NonNull LinearLayout itemChatTimeLayout, @NonNull TextView itemChatTimeTextview) {
    this.rootView = rootView;
    this.firstMarginTopView = firstMarginTopView;
    this.itemChatBoxBestImage = itemChatBoxBestImage;
    this.itemChatBoxNameTextview = itemChatBoxNameTextview;
    this.itemChatBoxNumTextview = itemChatBoxNumTextview;
    this.itemChatBoxTextTextview = itemChatBoxTextTextview;
    this.itemChatTimeLayout = itemChatTimeLayout;
    this.itemChatTimeTextview = itemChatTimeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBoxTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBoxTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives correct layout params and leaves attaching
    // to the addView call below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_box_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBoxTipsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup searches rootView and its descendants; a null result jumps past the return to
      // the error path, with id still set to this lookup's id.
      id = R.id.first_margin_top_view;
      View firstMarginTopView = rootView.findViewById(id);
      if (firstMarginTopView == null) {
        break missingId;
      }

      id = R.id.item_chat_box_best_image;
      ImageView itemChatBoxBestImage = rootView.findViewById(id);
      if (itemChatBoxBestImage == null) {
        break missingId;
      }

      id = R.id.item_chat_box_name_textview;
      TextView itemChatBoxNameTextview = rootView.findViewById(id);
      if (itemChatBoxNameTextview == null) {
        break missingId;
      }

      id = R.id.item_chat_box_num_textview;
      TextView itemChatBoxNumTextview = rootView.findViewById(id);
      if (itemChatBoxNumTextview == null) {
        break missingId;
      }

      id = R.id.item_chat_box_text_textview;
      LinearLayout itemChatBoxTextTextview = rootView.findViewById(id);
      if (itemChatBoxTextTextview == null) {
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

      // Reached only when all seven lookups succeeded; the cast needs the root to be a
      // LinearLayout.
      return new ItemChatBoxTipsBinding((LinearLayout) rootView, firstMarginTopView,
          itemChatBoxBestImage, itemChatBoxNameTextview, itemChatBoxNumTextview,
          itemChatBoxTextTextview, itemChatTimeLayout, itemChatTimeTextview);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
