/*
 * Binds the dialog_my_test layout, whose root is a ConstraintLayout, to a holder of four required
 * children: three TextViews and a plain View. inflate creates the tree and delegates to bind. bind
 * looks up the ids in order and builds the holder only when all four are found, otherwise throwing
 * with the first missing name.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class DialogMyTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView testDialogConfirm;

  @NonNull
  public final TextView testDialogContent;

  /**
   * Held only as View, so a widget of any type under this id satisfies bind.
   */
  @NonNull
  public final View testDialogLine;

  @NonNull
  public final TextView testDialogTitle;

  private DialogMyTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView testDialogConfirm, @NonNull TextView testDialogContent,
      @NonNull View testDialogLine, @NonNull TextView testDialogTitle) {
    this.rootView = rootView;
    this.testDialogConfirm = testDialogConfirm;
    this.testDialogContent = testDialogContent;
    this.testDialogLine = testDialogLine;
    this.testDialogTitle = testDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attachToParent true requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_my_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyTestBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out with its id.
    int id;
    // The lookup order is confirm, content, line, title; when several views are absent, the
    // earliest one in that order is the one reported.
    missingId: {
      id = R.id.testDialogConfirm;
      TextView testDialogConfirm = rootView.findViewById(id);
      if (testDialogConfirm == null) {
        break missingId;
      }

      id = R.id.testDialogContent;
      TextView testDialogContent = rootView.findViewById(id);
      if (testDialogContent == null) {
        break missingId;
      }

      id = R.id.testDialogLine;
      View testDialogLine = rootView.findViewById(id);
      if (testDialogLine == null) {
        break missingId;
      }

      id = R.id.testDialogTitle;
      TextView testDialogTitle = rootView.findViewById(id);
      if (testDialogTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type fails with ClassCastException after
      // every child was found.
      return new DialogMyTestBinding((ConstraintLayout) rootView, testDialogConfirm,
          testDialogContent, testDialogLine, testDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
