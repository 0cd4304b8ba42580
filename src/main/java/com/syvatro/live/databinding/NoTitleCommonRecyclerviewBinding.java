/*
 * Gives typed access to a layout rooted in a NestedScrollView that holds two tip views and a
 * RecyclerView. inflate builds the tree without attaching it, adds it to parent only on request,
 * and passes it to bind. bind finds the three children by id and throws, naming the first one that
 * is absent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class NoTitleCommonRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final RecyclerView recyclerview;

  private NoTitleCommonRecyclerviewBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull CommonTipsView commonTipsView, @NonNull GifTipsView gifTipsView,
      @NonNull RecyclerView recyclerview) {
    this.rootScrollView = rootScrollView;
    this.commonTipsView = commonTipsView;
    this.gifTipsView = gifTipsView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static NoTitleCommonRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoTitleCommonRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is only used here to produce layout params. Attaching happens through addView below,
    // so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.no_title_common_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoTitleCommonRecyclerviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in the order common_tips_view, gif_tips_view, recyclerview. The first null leaves
    // the block with id pointing at that view.
    missingId: {
      id = R.id.common_tips_view;
      CommonTipsView commonTipsView = rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.gif_tips_view;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong type with
      // every child present fails with ClassCastException, not the missing-view error.
      return new NoTitleCommonRecyclerviewBinding((NestedScrollView) rootView, commonTipsView,
          gifTipsView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
