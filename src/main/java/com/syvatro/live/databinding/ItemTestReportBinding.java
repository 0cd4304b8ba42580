/*
 * Binds the item_test_report layout, rooted at a ConstraintLayout, to typed fields for eleven
 * child views plus the root itself. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds each child by ID in a fixed order, reuses the root as testItemLayout, and hands
 * everything to the private constructor. If an ID is not found, it throws a NullPointerException
 * naming the first one missing. Callers can also call bind on an already inflated view of this
 * layout.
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

public final class ItemTestReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView testItemBtn;

  @NonNull
  public final TextView testItemCommitTime;

  @NonNull
  public final TextView testItemCount;

  @NonNull
  public final TextView testItemExamState;

  @NonNull
  public final TextView testItemExamTime;

  /**
   * Refers to the same object as rootView and getRoot, since bind takes it from the root instead
   * of looking it up.
   */
  @NonNull
  public final ConstraintLayout testItemLayout;

  /**
   * Declared as a plain View, so a view of any class with ID testItemLine satisfies the lookup.
   */
  @NonNull
  public final View testItemLine;

  @NonNull
  public final TextView testItemReport;

  @NonNull
  public final TextView testItemResult;

  @NonNull
  public final TextView testItemStateBtn;

  @NonNull
  public final TextView testItemSubject;

  @NonNull
  public final TextView testItemTitle;

  /**
   * Private, so every instance comes from bind, with every child view already found.
   */
  private ItemTestReportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView testItemBtn,
      @NonNull TextView testItemCommitTime, @NonNull TextView testItemCount,
      @NonNull TextView testItemExamState, @NonNull TextView testItemExamTime,
      @NonNull ConstraintLayout testItemLayout, @NonNull View testItemLine,
      @NonNull TextView testItemReport, @NonNull TextView testItemResult,
      @NonNull TextView testItemStateBtn, @NonNull TextView testItemSubject,
      @NonNull TextView testItemTitle) {
    this.rootView = rootView;
    this.testItemBtn = testItemBtn;
    this.testItemCommitTime = testItemCommitTime;
    this.testItemCount = testItemCount;
    this.testItemExamState = testItemExamState;
    this.testItemExamTime = testItemExamTime;
    this.testItemLayout = testItemLayout;
    this.testItemLine = testItemLine;
    this.testItemReport = testItemReport;
    this.testItemResult = testItemResult;
    this.testItemStateBtn = testItemStateBtn;
    this.testItemSubject = testItemSubject;
    this.testItemTitle = testItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no ViewGroup to build LayoutParams
    // from, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards returns the layout root itself. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_test_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestReportBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    // Each step sets id before findViewById, so when the block is left early, id holds the ID that
    // was not found. Lookups after that one do not run.
    missingId: {
      id = R.id.testItemBtn;
      TextView testItemBtn = rootView.findViewById(id);
      if (testItemBtn == null) {
        break missingId;
      }

      id = R.id.testItemCommitTime;
      TextView testItemCommitTime = rootView.findViewById(id);
      if (testItemCommitTime == null) {
        break missingId;
      }

      id = R.id.testItemCount;
      TextView testItemCount = rootView.findViewById(id);
      if (testItemCount == null) {
        break missingId;
      }

      id = R.id.testItemExamState;
      TextView testItemExamState = rootView.findViewById(id);
      if (testItemExamState == null) {
        break missingId;
      }

      id = R.id.testItemExamTime;
      TextView testItemExamTime = rootView.findViewById(id);
      if (testItemExamTime == null) {
        break missingId;
      }

      // Throws ClassCastException here if the bound view is not a ConstraintLayout. By then the
      // views earlier in the order have already been found.
      ConstraintLayout testItemLayout = (ConstraintLayout) rootView;

      id = R.id.testItemLine;
      View testItemLine = rootView.findViewById(id);
      if (testItemLine == null) {
        break missingId;
      }

      id = R.id.testItemReport;
      TextView testItemReport = rootView.findViewById(id);
      if (testItemReport == null) {
        break missingId;
      }

      id = R.id.testItemResult;
      TextView testItemResult = rootView.findViewById(id);
      if (testItemResult == null) {
        break missingId;
      }

      id = R.id.testItemStateBtn;
      TextView testItemStateBtn = rootView.findViewById(id);
      if (testItemStateBtn == null) {
        break missingId;
      }

      id = R.id.testItemSubject;
      TextView testItemSubject = rootView.findViewById(id);
      if (testItemSubject == null) {
        break missingId;
      }

      id = R.id.testItemTitle;
      TextView testItemTitle = rootView.findViewById(id);
      if (testItemTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. It is the same object that is
      // passed as testItemLayout.
      return new ItemTestReportBinding((ConstraintLayout) rootView, testItemBtn, testItemCommitTime,
          testItemCount, testItemExamState, testItemExamTime, testItemLayout, testItemLine,
          testItemReport, testItemResult, testItemStateBtn, testItemSubject, testItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
