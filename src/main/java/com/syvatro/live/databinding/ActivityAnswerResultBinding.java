/*
 * Wraps the activity_answer_result layout in an object holding thirteen typed references to its
 * child views plus the ConstraintLayout root. Control goes from either inflate overload to bind,
 * which finds each view by ID in declaration order and passes them all to the private constructor.
 * bind can also be used on a tree inflated by other means. Once construction succeeds, all fields
 * are final and non-null, since the only path to the constructor is the return at the end of the
 * lookup block.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class ActivityAnswerResultBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answerResultAward;

  @NonNull
  public final ImageView answerResultBack;

  @NonNull
  public final LinearLayout answerResultLayout;

  /**
   * Typed as plain View, so the element with this ID may be of any view class; the other fields
   * must be instances of their declared classes, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final View answerResultLine;

  @NonNull
  public final TextView answerResultRate;

  @NonNull
  public final TextView answerResultReport;

  @NonNull
  public final RecyclerView answerResultRv;

  @NonNull
  public final TextView answerResultScore;

  @NonNull
  public final TextView answerResultScoreUnit;

  @NonNull
  public final TextView answerResultTopic;

  @NonNull
  public final ImageView congratulation;

  @NonNull
  public final ImageView finishTest;

  @NonNull
  public final GifTipsView gifTipsView;

  private ActivityAnswerResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView answerResultAward, @NonNull ImageView answerResultBack,
      @NonNull LinearLayout answerResultLayout, @NonNull View answerResultLine,
      @NonNull TextView answerResultRate, @NonNull TextView answerResultReport,
      @NonNull RecyclerView answerResultRv, @NonNull TextView answerResultScore,
      @NonNull TextView answerResultScoreUnit, @NonNull TextView answerResultTopic,
      @NonNull ImageView congratulation, @NonNull ImageView finishTest,
      @NonNull GifTipsView gifTipsView) {
    this.rootView = rootView;
    this.answerResultAward = answerResultAward;
    this.answerResultBack = answerResultBack;
    this.answerResultLayout = answerResultLayout;
    this.answerResultLine = answerResultLine;
    this.answerResultRate = answerResultRate;
    this.answerResultReport = answerResultReport;
    this.answerResultRv = answerResultRv;
    this.answerResultScore = answerResultScore;
    this.answerResultScoreUnit = answerResultScoreUnit;
    this.answerResultTopic = answerResultTopic;
    this.congratulation = congratulation;
    this.finishTest = finishTest;
    this.gifTipsView = gifTipsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root instead of parent, which bind
    // needs; parent, if non-null, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_answer_result, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerResultBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // With thirteen lookups, only the first missing one is reported. If answerResultScore and
    // gifTipsView are both absent, the break after answerResultScore leaves id at
    // R.id.answerResultScore, and gifTipsView is never searched.
    missingId: {
      id = R.id.answerResultAward;
      ImageView answerResultAward = rootView.findViewById(id);
      if (answerResultAward == null) {
        break missingId;
      }

      id = R.id.answerResultBack;
      ImageView answerResultBack = rootView.findViewById(id);
      if (answerResultBack == null) {
        break missingId;
      }

      id = R.id.answerResultLayout;
      LinearLayout answerResultLayout = rootView.findViewById(id);
      if (answerResultLayout == null) {
        break missingId;
      }

      id = R.id.answerResultLine;
      View answerResultLine = rootView.findViewById(id);
      if (answerResultLine == null) {
        break missingId;
      }

      id = R.id.answerResultRate;
      TextView answerResultRate = rootView.findViewById(id);
      if (answerResultRate == null) {
        break missingId;
      }

      id = R.id.answerResultReport;
      TextView answerResultReport = rootView.findViewById(id);
      if (answerResultReport == null) {
        break missingId;
      }

      id = R.id.answerResultRv;
      RecyclerView answerResultRv = rootView.findViewById(id);
      if (answerResultRv == null) {
        break missingId;
      }

      id = R.id.answerResultScore;
      TextView answerResultScore = rootView.findViewById(id);
      if (answerResultScore == null) {
        break missingId;
      }

      id = R.id.answerResultScoreUnit;
      TextView answerResultScoreUnit = rootView.findViewById(id);
      if (answerResultScoreUnit == null) {
        break missingId;
      }

      id = R.id.answerResultTopic;
      TextView answerResultTopic = rootView.findViewById(id);
      if (answerResultTopic == null) {
        break missingId;
      }

      id = R.id.congratulation;
      ImageView congratulation = rootView.findViewById(id);
      if (congratulation == null) {
        break missingId;
      }

      id = R.id.finishTest;
      ImageView finishTest = rootView.findViewById(id);
      if (finishTest == null) {
        break missingId;
      }

      id = R.id.gifTipsView;
      // findViewById is generic, so a view found under this ID that is not a GifTipsView causes a
      // ClassCastException at this assignment rather than failing the null check.
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      return new ActivityAnswerResultBinding((ConstraintLayout) rootView, answerResultAward,
          answerResultBack, answerResultLayout, answerResultLine, answerResultRate,
          answerResultReport, answerResultRv, answerResultScore, answerResultScoreUnit,
          answerResultTopic, congratulation, finishTest, gifTipsView);
    }
    // Reached only through a break; getResourceName maps id to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
