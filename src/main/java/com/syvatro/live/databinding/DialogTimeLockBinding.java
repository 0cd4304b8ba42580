/*
 * Holds typed references to the views of the dialog_time_lock layout under a FrameLayout root: two
 * containers, two RoundTextView fields named minute and second, two text views and an ImageView.
 * inflate builds the layout and hands its root to bind. bind looks up all seven children in order
 * and either returns a fully filled binding or throws, naming the first child it could not find.
 * Fields are final and set only by the private constructor, which only bind calls with non-null
 * views, so a binding holds no null view.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.RoundTextView;

public final class DialogTimeLockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout countDownContainer;

  @NonNull
  public final TextView goOn;

  /**
   * The view under R.id.minute must be a RoundTextView, because bind casts the generic
   * findViewById result on assignment; a different type throws ClassCastException there.
   */
  @NonNull
  public final RoundTextView minute;

  @NonNull
  public final TextView rest;

  @NonNull
  public final RoundTextView second;

  @NonNull
  public final LinearLayout timeLockContainer;

  @NonNull
  public final ImageView timeLockFlag;

  private DialogTimeLockBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout countDownContainer, @NonNull TextView goOn,
      @NonNull RoundTextView minute, @NonNull TextView rest, @NonNull RoundTextView second,
      @NonNull LinearLayout timeLockContainer, @NonNull ImageView timeLockFlag) {
    this.root = root;
    this.countDownContainer = countDownContainer;
    this.goOn = goOn;
    this.minute = minute;
    this.rest = rest;
    this.second = second;
    this.timeLockContainer = timeLockContainer;
    this.timeLockFlag = timeLockFlag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTimeLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only if attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_time_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeLockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Seven lookups run in the order below. For instance, if only rest is absent, the first three
    // succeed, id is left at R.id.rest, and second, time_lock_container and time_lock_flag are
    // never searched.
    missingId: {
      id = R.id.count_down_container;
      LinearLayout countDownContainer = rootView.findViewById(id);
      if (countDownContainer == null) {
        break missingId;
      }

      id = R.id.go_on;
      TextView goOn = rootView.findViewById(id);
      if (goOn == null) {
        break missingId;
      }

      id = R.id.minute;
      RoundTextView minute = rootView.findViewById(id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.rest;
      TextView rest = rootView.findViewById(id);
      if (rest == null) {
        break missingId;
      }

      id = R.id.second;
      RoundTextView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.time_lock_container;
      LinearLayout timeLockContainer = rootView.findViewById(id);
      if (timeLockContainer == null) {
        break missingId;
      }

      id = R.id.time_lock_flag;
      ImageView timeLockFlag = rootView.findViewById(id);
      if (timeLockFlag == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; otherwise this cast throws
      // ClassCastException.
      return new DialogTimeLockBinding((FrameLayout) rootView, countDownContainer, goOn, minute,
          rest, second, timeLockContainer, timeLockFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
