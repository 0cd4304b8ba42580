/*
 * Wraps the activity_modify_name layout so callers reach its root LinearLayout and four child
 * views through typed final fields instead of repeated lookups. Either inflate overload builds the
 * view tree and passes it to bind. bind finds each child by id, checks that it is present, and
 * creates the only instance through the private constructor. bind can also be used alone on a tree
 * that was inflated elsewhere.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

public final class ActivityModifyNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View delete;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LImageRTextTitle titleView;

  private ActivityModifyNameBinding(@NonNull LinearLayout rootView, @NonNull View delete,
      @NonNull EditText edittext, @NonNull TextView errorText,
      @NonNull LImageRTextTitle titleView) {
    this.rootView = rootView;
    this.delete = delete;
    this.edittext = edittext;
    this.errorText = errorText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false here. Attaching happens
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block while id still holds that view's id, so only the
    // first missing view in this order is reported. For example, if error_text is absent, the
    // delete and edittext lookups pass and the message names error_text.
    missingId: {
      id = R.id.delete;
      View delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = (EditText) rootView.findViewById(id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = (LImageRTextTitle) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type fails here with
      // ClassCastException rather than the NullPointerException below.
      return new ActivityModifyNameBinding((LinearLayout) rootView, delete, edittext, errorText,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
