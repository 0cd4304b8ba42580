/*
 * Binds the activity_ktt_khlx layout: a LinearLayout root holding two tips views, a RecyclerView
 * and a title bar, each reachable as a typed final field. inflate builds the tree and hands it to
 * bind. bind looks up the four ids in order and throws with the resource name of the first one
 * that is missing, so a constructed instance always has every view.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivityKttKhlxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final RecyclerView courseRecyclerview;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final LImageRTextTitle titleView;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityKttKhlxBinding(@NonNull LinearLayout root, @NonNull CommonTipsView commonTipsView,
      @NonNull RecyclerView courseRecyclerview, @NonNull GifTipsView gifTipsView,
      @NonNull LImageRTextTitle titleView) {
    this.root = root;
    this.commonTipsView = commonTipsView;
    this.courseRecyclerview = courseRecyclerview;
    this.gifTipsView = gifTipsView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityKttKhlxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKttKhlxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so the root gets layout params from it, but left detached. It is
    // added below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ktt_khlx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKttKhlxBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still set to the failing lookup. For example, with
    // course_recyclerview absent, common_tips_view is found first, the break leaves id equal to
    // R.id.course_recyclerview, and the message names that resource.
    missingId: {
      id = R.id.common_tips_view;
      CommonTipsView commonTipsView = (CommonTipsView) rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.course_recyclerview;
      RecyclerView courseRecyclerview = (RecyclerView) rootView.findViewById(id);
      if (courseRecyclerview == null) {
        break missingId;
      }

      id = R.id.gif_tips_view;
      GifTipsView gifTipsView = (GifTipsView) rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = (LImageRTextTitle) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Even when all four children exist, casting rootView to LinearLayout throws
      // ClassCastException if the root has another type.
      return new ActivityKttKhlxBinding((LinearLayout) rootView, commonTipsView, courseRecyclerview,
          gifTipsView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
