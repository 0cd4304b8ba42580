/*
 * Keeps the six views of the header_timu_answer_result layout under a FrameLayout root:
 * LinearLayouts named for right, half-correct and wrong results, a time layout with its TextView,
 * and a to-correct TextView. bind finds them by id in declaration order and stops at the first
 * absent one, throwing with its resource name; both inflate overloads end in bind.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class HeaderTimuAnswerResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout headerHomeworkTimeLayout;

  @NonNull
  public final TextView headerHomeworkTimeTv;

  @NonNull
  public final LinearLayout headerSituationHalfCorrectLayout;

  @NonNull
  public final LinearLayout headerSituationRightLayout;

  @NonNull
  public final TextView headerSituationToCorrectTextview;

  @NonNull
  public final LinearLayout headerSituationWrongLayout;

  /**
   * Private, so a holder exists only after bind has found all six views.
   */
  private HeaderTimuAnswerResultBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout headerHomeworkTimeLayout, @NonNull TextView headerHomeworkTimeTv,
      @NonNull LinearLayout headerSituationHalfCorrectLayout,
      @NonNull LinearLayout headerSituationRightLayout,
      @NonNull TextView headerSituationToCorrectTextview,
      @NonNull LinearLayout headerSituationWrongLayout) {
    this.root = root;
    this.headerHomeworkTimeLayout = headerHomeworkTimeLayout;
    this.headerHomeworkTimeTv = headerHomeworkTimeTv;
    this.headerSituationHalfCorrectLayout = headerSituationHalfCorrectLayout;
    this.headerSituationRightLayout = headerSituationRightLayout;
    this.headerSituationToCorrectTextview = headerSituationToCorrectTextview;
    this.headerSituationWrongLayout = headerSituationWrongLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderTimuAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTimuAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params. Attaching is done
    // by addView, which with a null parent and attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.header_timu_answer_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTimuAnswerResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.header_homework_time_layout;
      // Each lookup searches rootView and its descendants; a view of the wrong class under an id
      // throws ClassCastException at its assignment.
      LinearLayout headerHomeworkTimeLayout = rootView.findViewById(id);
      if (headerHomeworkTimeLayout == null) {
        break missingId;
      }

      id = R.id.header_homework_time_tv;
      TextView headerHomeworkTimeTv = rootView.findViewById(id);
      if (headerHomeworkTimeTv == null) {
        break missingId;
      }

      id = R.id.header_situation_half_correct_layout;
      LinearLayout headerSituationHalfCorrectLayout = rootView.findViewById(id);
      if (headerSituationHalfCorrectLayout == null) {
        break missingId;
      }

      id = R.id.header_situation_right_layout;
      LinearLayout headerSituationRightLayout = rootView.findViewById(id);
      if (headerSituationRightLayout == null) {
        break missingId;
      }

      // If this TextView is missing, the wrong layout below is never looked up and id still names
      // header_situation_to_correct_textview in the message.
      id = R.id.header_situation_to_correct_textview;
      TextView headerSituationToCorrectTextview = rootView.findViewById(id);
      if (headerSituationToCorrectTextview == null) {
        break missingId;
      }

      id = R.id.header_situation_wrong_layout;
      LinearLayout headerSituationWrongLayout = rootView.findViewById(id);
      if (headerSituationWrongLayout == null) {
        break missingId;
      }

      // The root has to be a FrameLayout or this cast throws ClassCastException.
      return new HeaderTimuAnswerResultBinding((FrameLayout) rootView, headerHomeworkTimeLayout,
          headerHomeworkTimeTv, headerSituationHalfCorrectLayout, headerSituationRightLayout,
          headerSituationToCorrectTextview, headerSituationWrongLayout);
    }
    // getResourceName throws Resources.NotFoundException instead if rootView's resources do not
    // know id, so the NullPointerException is reached only for ids those resources can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
