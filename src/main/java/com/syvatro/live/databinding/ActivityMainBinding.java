/*
 * Binds the activity_main layout, whose FrameLayout root holds a content frame and two
 * MainTabLayout tabs. inflate builds the tree and passes it to bind. bind finds the three child
 * ids in order and throws naming the first missing one; otherwise it returns a binding with every
 * field set.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.MainTabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Not found by id: bind fills it with the root view itself, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final MainTabLayout tabHomepageLayout;

  @NonNull
  public final MainTabLayout tabMeLayout;

  private ActivityMainBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout rootLayout, @NonNull MainTabLayout tabHomepageLayout,
      @NonNull MainTabLayout tabMeLayout) {
    this.root = root;
    this.contentFrame = contentFrame;
    this.rootLayout = rootLayout;
    this.tabHomepageLayout = tabHomepageLayout;
    this.tabMeLayout = tabMeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = (FrameLayout) rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // No lookup or null check is needed here because rootView is non-null by contract. The cast
      // throws ClassCastException if the root is not a FrameLayout, and that happens before the
      // tab lookups run.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tab_homepage_layout;
      MainTabLayout tabHomepageLayout = (MainTabLayout) rootView.findViewById(id);
      if (tabHomepageLayout == null) {
        break missingId;
      }

      id = R.id.tab_me_layout;
      MainTabLayout tabMeLayout = (MainTabLayout) rootView.findViewById(id);
      if (tabMeLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as rootLayout, both with the
      // same FrameLayout cast.
      return new ActivityMainBinding((FrameLayout) rootView, contentFrame, rootLayout,
          tabHomepageLayout, tabMeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
