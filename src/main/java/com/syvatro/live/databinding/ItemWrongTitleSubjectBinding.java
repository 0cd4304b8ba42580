/*
 * Wraps the item_wrong_title_subject layout, exposing its subject label and subject icon under a
 * LinearLayout root. Either inflate overload creates the view tree and passes it to bind, the only
 * place an instance is constructed, which rejects a tree lacking either child.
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

public final class ItemWrongTitleSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView subject;

  @NonNull
  public final ImageView subjectIcon;

  private ItemWrongTitleSubjectBinding(@NonNull LinearLayout root, @NonNull TextView subject,
      @NonNull ImageView subjectIcon) {
    this.root = root;
    this.subject = subject;
    this.subjectIcon = subjectIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemWrongTitleSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWrongTitleSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only contributes layout params; the addView below
    // attaches the row when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wrong_title_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongTitleSubjectBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id set to the missing child; a tree
    // with subject but no subject_icon reports subject_icon.
    missingId: {
      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_icon;
      ImageView subjectIcon = rootView.findViewById(id);
      if (subjectIcon == null) {
        break missingId;
      }

      return new ItemWrongTitleSubjectBinding((LinearLayout) rootView, subject, subjectIcon);
    }
    // getResourceName gives the package:type/entry form of the id, which the message below
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
