/*
 * Binds the item_zboo_list_child row: info, name and withdrawal labels plus a top divider under a
 * RelativeLayout root. Both inflate overloads go through bind, which looks up the four children in
 * field order and throws naming the first id it cannot find.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemZbooListChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView infoTextview;

  @NonNull
  public final TextView nameTextview;

  /**
   * Typed as a plain View, so any view type under top_divider passes the check.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView withdrawalText;

  private ItemZbooListChildBinding(@NonNull RelativeLayout root, @NonNull TextView infoTextview,
      @NonNull TextView nameTextview, @NonNull View topDivider,
      @NonNull TextView withdrawalText) {
    this.root = root;
    this.infoTextview = infoTextview;
    this.nameTextview = nameTextview;
    this.topDivider = topDivider;
    this.withdrawalText = withdrawalText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemZbooListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZbooListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below on request, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_zboo_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZbooListChildBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves it naming the missing child; with
    // name_textview absent the message names name_textview even if later children are absent too.
    missingId: {
      id = R.id.info_textview;
      TextView infoTextview = rootView.findViewById(id);
      if (infoTextview == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextview = rootView.findViewById(id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.top_divider;
      // findViewById also matches the root view itself if it carries this id, as well as any
      // descendant.
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.withdrawal_text;
      TextView withdrawalText = rootView.findViewById(id);
      if (withdrawalText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root element; any other root type throws
      // ClassCastException here.
      return new ItemZbooListChildBinding((RelativeLayout) rootView, infoTextview, nameTextview,
          topDivider, withdrawalText);
    }
    // getResourceName gives the full package:type/entry name of the missing id, appended to the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
