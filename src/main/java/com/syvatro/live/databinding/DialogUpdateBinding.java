/*
 * Binds the dialog_update layout to fields: four text views and a ProgressBar under a LinearLayout
 * root. inflate creates the layout and passes its root to bind, which may also be called on a root
 * inflated elsewhere. bind finds all five children in a set order and either returns a complete
 * binding or throws, naming the first missing id.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView nextTime;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView updateInfo;

  @NonNull
  public final TextView updateNow;

  @NonNull
  public final TextView updateTitle;

  private DialogUpdateBinding(@NonNull LinearLayout root, @NonNull TextView nextTime,
      @NonNull ProgressBar progressBar, @NonNull TextView updateInfo, @NonNull TextView updateNow,
      @NonNull TextView updateTitle) {
    this.root = root;
    this.nextTime = nextTime;
    this.progressBar = progressBar;
    this.updateInfo = updateInfo;
    this.updateNow = updateNow;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches the root only if attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go next_time, progressBar, update_info, update_now, update_title. For example, if
    // update_info and update_title are both missing, the exception names update_info and
    // update_now is never searched.
    missingId: {
      id = R.id.next_time;
      TextView nextTime = rootView.findViewById(id);
      if (nextTime == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.update_info;
      TextView updateInfo = rootView.findViewById(id);
      if (updateInfo == null) {
        break missingId;
      }

      id = R.id.update_now;
      TextView updateNow = rootView.findViewById(id);
      if (updateNow == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = rootView.findViewById(id);
      if (updateTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other type throws ClassCastException at
      // this cast.
      return new DialogUpdateBinding((LinearLayout) rootView, nextTime, progressBar, updateInfo,
          updateNow, updateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
