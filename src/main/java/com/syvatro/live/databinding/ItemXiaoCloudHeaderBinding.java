/*
 * Binds the single main_title label of the item_xiao_cloud_header layout, whose root is a
 * LinearLayout. bind checks only that one id, and both inflate overloads route through it.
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

public final class ItemXiaoCloudHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView mainTitle;

  private ItemXiaoCloudHeaderBinding(@NonNull LinearLayout root, @NonNull TextView mainTitle) {
    this.root = root;
    this.mainTitle = mainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemXiaoCloudHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXiaoCloudHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching waits for addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_xiao_cloud_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXiaoCloudHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If main_title is absent the block exits with id still set, and the code after it throws a
    // NullPointerException naming that id.
    missingId: {
      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root element is not a LinearLayout.
      return new ItemXiaoCloudHeaderBinding((LinearLayout) rootView, mainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
