/*
 * Wraps the stopwatch layout so callers reach its views as typed fields. Both inflate overloads
 * end in bind, which looks up the one child by id and throws if it is absent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class LayoutStopwatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout stopwatchContainer;

  @NonNull
  public final TextView time;

  private LayoutStopwatchBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout stopwatchContainer, @NonNull TextView time) {
    this.rootLayout = rootLayout;
    this.stopwatchContainer = stopwatchContainer;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutStopwatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStopwatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view with addView, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_stopwatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStopwatchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // rootView must be a FrameLayout; any other root type throws ClassCastException here, before
    // the time lookup runs.
    missingId: {
      FrameLayout stopwatchContainer = (FrameLayout) rootView;

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new LayoutStopwatchBinding((FrameLayout) rootView, stopwatchContainer, time);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
