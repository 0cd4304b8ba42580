/*
 * Binds the item_danmu layout, a FrameLayout root holding a container, two text views and an icon,
 * into a holder of final fields. inflate creates the tree and defers to bind. bind resolves the
 * four children in field order and stops at the first id it cannot find, throwing with that id's
 * resource name. Nothing is cached, so each call to inflate or bind yields a new holder.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemDanmuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout danmuContainer;

  @NonNull
  public final TextView danmuContent;

  @NonNull
  public final TextView danmuDesc;

  @NonNull
  public final ImageView danmuIcon;

  private ItemDanmuBinding(@NonNull FrameLayout root, @NonNull FrameLayout danmuContainer,
      @NonNull TextView danmuContent, @NonNull TextView danmuDesc, @NonNull ImageView danmuIcon) {
    this.root = root;
    this.danmuContainer = danmuContainer;
    this.danmuContent = danmuContent;
    this.danmuDesc = danmuDesc;
    this.danmuIcon = danmuIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the caller gets a view carrying layout params
   * generated by that parent but still has to add it somewhere itself.
   */
  @NonNull
  public static ItemDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_danmu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDanmuBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // danmuContainer comes from its own lookup, not from the root. The root is cast to
      // FrameLayout only after all four lookups pass.
      id = R.id.danmu_container;
      FrameLayout danmuContainer = rootView.findViewById(id);
      if (danmuContainer == null) {
        break missingId;
      }

      id = R.id.danmu_content;
      TextView danmuContent = rootView.findViewById(id);
      if (danmuContent == null) {
        break missingId;
      }

      id = R.id.danmu_desc;
      TextView danmuDesc = rootView.findViewById(id);
      if (danmuDesc == null) {
        break missingId;
      }

      id = R.id.danmu_icon;
      // For example, if danmu_icon is absent, id already holds R.id.danmu_icon when the break
      // runs, so the message names that id and not the earlier ones.
      ImageView danmuIcon = rootView.findViewById(id);
      if (danmuIcon == null) {
        break missingId;
      }

      return new ItemDanmuBinding((FrameLayout) rootView, danmuContainer, danmuContent, danmuDesc,
          danmuIcon);
    }
    // getResourceName renders the failing id as package:type/entry. The label block guarantees
    // this line runs only after a null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
