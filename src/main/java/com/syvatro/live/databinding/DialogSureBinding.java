/*
 * Binds the two text views of the dialog_sure layout and its LinearLayout root to fields. An
 * instance comes from inflate, which inflates the layout and then calls bind, or from bind on an
 * existing root. bind fails with the resource name of the first required view it cannot find.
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

public final class DialogSureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView giveUp;

  @NonNull
  public final TextView goOn;

  private DialogSureBinding(@NonNull LinearLayout root, @NonNull TextView giveUp,
      @NonNull TextView goOn) {
    this.root = root;
    this.giveUp = giveUp;
    this.goOn = goOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; it is added to parent only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSureBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // giveUp is looked up before goOn, so when both are absent the error names give_up.
    missingId: {
      id = R.id.give_up;
      TextView giveUp = rootView.findViewById(id);
      if (giveUp == null) {
        break missingId;
      }

      id = R.id.go_on;
      TextView goOn = rootView.findViewById(id);
      if (goOn == null) {
        break missingId;
      }

      return new DialogSureBinding((LinearLayout) rootView, giveUp, goOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
