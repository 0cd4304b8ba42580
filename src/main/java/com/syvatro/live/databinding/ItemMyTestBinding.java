/*
 * Binds the item_my_test layout, whose root is a ConstraintLayout, to typed fields so callers can
 * reach its twelve child views and the root without their own lookups. Both inflate overloads
 * inflate the layout and hand the root to bind. bind finds each child by ID and passes them all to
 * the private constructor. Callers may also call bind directly on a view of this layout inflated
 * elsewhere. The fields are final and set once, so a binding always refers to the views of one
 * inflated tree.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemMyTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView myTestAnswerTv;

  @NonNull
  public final View myTestBottomLine;

  /**
   * myTestContainer holds the same object as rootView, not a separate child, because bind takes it
   * from the root itself rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout myTestContainer;

  @NonNull
  public final TextView myTestContent;

  @NonNull
  public final TextView myTestCount;

  @NonNull
  public final ImageView myTestImage;

  @NonNull
  public final View myTestLine;

  @NonNull
  public final View myTestLine2;

  @NonNull
  public final TextView myTestState;

  @NonNull
  public final TextView myTestSubject;

  @NonNull
  public final TextView myTestTime;

  @NonNull
  public final TextView myTestTimer;

  @NonNull
  public final TextView myTestTitle;

  /**
   * Private, so instances come only from bind, which has already found every child view non-null.
   */
  private ItemMyTestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView myTestAnswerTv,
      @NonNull View myTestBottomLine, @NonNull ConstraintLayout myTestContainer,
      @NonNull TextView myTestContent, @NonNull TextView myTestCount, @NonNull ImageView myTestImage,
      @NonNull View myTestLine, @NonNull View myTestLine2, @NonNull TextView myTestState,
      @NonNull TextView myTestSubject, @NonNull TextView myTestTime, @NonNull TextView myTestTimer,
      @NonNull TextView myTestTitle) {
    this.rootView = rootView;
    this.myTestAnswerTv = myTestAnswerTv;
    this.myTestBottomLine = myTestBottomLine;
    this.myTestContainer = myTestContainer;
    this.myTestContent = myTestContent;
    this.myTestCount = myTestCount;
    this.myTestImage = myTestImage;
    this.myTestLine = myTestLine;
    this.myTestLine2 = myTestLine2;
    this.myTestState = myTestState;
    this.myTestSubject = myTestSubject;
    this.myTestTime = myTestTime;
    this.myTestTimer = myTestTimer;
    this.myTestTitle = myTestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build LayoutParams for, so layout_
    // attributes on the root element are not applied and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false and attaches afterwards, so a given parent only supplies the root's
    // LayoutParams and the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_my_test, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTestBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    // The lookups run in a fixed order and stop at the first null, so only one missing ID is
    // reported. For example, if both myTestCount and myTestTitle were absent, the message would
    // name only myTestCount.
    missingId: {
      id = R.id.myTestAnswerTv;
      TextView myTestAnswerTv = rootView.findViewById(id);
      if (myTestAnswerTv == null) {
        break missingId;
      }

      id = R.id.myTestBottomLine;
      View myTestBottomLine = rootView.findViewById(id);
      if (myTestBottomLine == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      ConstraintLayout myTestContainer = (ConstraintLayout) rootView;

      id = R.id.myTestContent;
      TextView myTestContent = rootView.findViewById(id);
      if (myTestContent == null) {
        break missingId;
      }

      id = R.id.myTestCount;
      TextView myTestCount = rootView.findViewById(id);
      if (myTestCount == null) {
        break missingId;
      }

      id = R.id.myTestImage;
      ImageView myTestImage = rootView.findViewById(id);
      if (myTestImage == null) {
        break missingId;
      }

      id = R.id.myTestLine;
      View myTestLine = rootView.findViewById(id);
      if (myTestLine == null) {
        break missingId;
      }

      id = R.id.myTestLine2;
      View myTestLine2 = rootView.findViewById(id);
      if (myTestLine2 == null) {
        break missingId;
      }

      id = R.id.myTestState;
      TextView myTestState = rootView.findViewById(id);
      if (myTestState == null) {
        break missingId;
      }

      id = R.id.myTestSubject;
      TextView myTestSubject = rootView.findViewById(id);
      if (myTestSubject == null) {
        break missingId;
      }

      id = R.id.myTestTime;
      TextView myTestTime = rootView.findViewById(id);
      if (myTestTime == null) {
        break missingId;
      }

      id = R.id.myTestTimer;
      TextView myTestTimer = rootView.findViewById(id);
      if (myTestTimer == null) {
        break missingId;
      }

      id = R.id.myTestTitle;
      TextView myTestTitle = rootView.findViewById(id);
      if (myTestTitle == null) {
        break missingId;
      }

      return new ItemMyTestBinding((ConstraintLayout) rootView, myTestAnswerTv, myTestBottomLine,
          myTestContainer, myTestContent, myTestCount, myTestImage, myTestLine, myTestLine2,
          myTestState, myTestSubject, myTestTime, myTestTimer, myTestTitle);
    }
    // id still holds the ID of the lookup that failed, since each step assigns id before calling
    // findViewById. getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
