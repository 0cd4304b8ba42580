/*
 * Binds a LinearLayout-rooted layout containing a FixedSpeedViewPager, two image views and three
 * text views to public final fields. By default inflate creates the view tree without attaching
 * it, and then bind looks up the six children in a fixed order and passes them to the private
 * constructor. The binding keeps the root privately and hands it out through getRoot, typed as
 * LinearLayout so callers need no cast.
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
import com.syvatro.live.common.widget.viewpager.fixedspeed.FixedSpeedViewPager;

public final class FragmentClassEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView num;

  @NonNull
  public final ImageView pageDown;

  @NonNull
  public final ImageView pageUp;

  @NonNull
  public final TextView submit;

  @NonNull
  public final FixedSpeedViewPager viewpager;

  /**
   * Parameter order matches the order in which bind resolves the views, which is alphabetical by
   * field name.
   */
  private FragmentClassEvaluationBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView num, @NonNull ImageView pageDown, @NonNull ImageView pageUp,
      @NonNull TextView submit, @NonNull FixedSpeedViewPager viewpager) {
    this.rootView = rootView;
    this.count = count;
    this.num = num;
    this.pageDown = pageDown;
    this.pageUp = pageUp;
    this.submit = submit;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root is created without
    // parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_class_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassEvaluationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // If both page_down and submit were missing, the throw would name page_down, because page_down
    // is checked first and the block exits on the first null.
    missingId: {
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.page_down;
      ImageView pageDown = rootView.findViewById(id);
      if (pageDown == null) {
        break missingId;
      }

      id = R.id.page_up;
      ImageView pageUp = rootView.findViewById(id);
      if (pageUp == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.viewpager;
      FixedSpeedViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout's top element to
      // be a LinearLayout.
      return new FragmentClassEvaluationBinding((LinearLayout) rootView, count, num, pageDown,
          pageUp, submit, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
