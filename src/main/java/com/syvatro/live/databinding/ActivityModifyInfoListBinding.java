/*
 * Binds the activity_modify_info_list layout: a LinearLayout root with two tips views, a framework
 * ListView named listview and a title bar. bind checks the four ids in order and throws with the
 * resource name of the first id that is missing. Otherwise it hands all the views to the private
 * constructor, so every field is non-null.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivityModifyInfoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final GifTipsView gifTipsView;

  /**
   * A ListView, not a RecyclerView, so an adapter set on it must implement ListAdapter. A view of
   * another type under this id makes the cast in bind throw.
   */
  @NonNull
  public final ListView listview;

  @NonNull
  public final LImageRTextTitle titleView;

  private ActivityModifyInfoListBinding(@NonNull LinearLayout root,
      @NonNull CommonTipsView commonTipsView, @NonNull GifTipsView gifTipsView,
      @NonNull ListView listview, @NonNull LImageRTextTitle titleView) {
    this.root = root;
    this.commonTipsView = commonTipsView;
    this.gifTipsView = gifTipsView;
    this.listview = listview;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityModifyInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params come from a parent and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_info_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyInfoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_tips_view;
      CommonTipsView commonTipsView = (CommonTipsView) rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.gifTipsView;
      GifTipsView gifTipsView = (GifTipsView) rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = (ListView) rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = (LImageRTextTitle) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Reachable only after all four lookups succeed; rootView must itself be a LinearLayout or
      // this cast throws.
      return new ActivityModifyInfoListBinding((LinearLayout) rootView, commonTipsView,
          gifTipsView, listview, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
