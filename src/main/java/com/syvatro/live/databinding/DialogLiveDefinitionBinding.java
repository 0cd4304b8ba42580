/*
 * Gives typed access to the views of the dialog_live_definition layout so callers skip their own
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind resolves ten
 * child views by id and constructs the binding only when every one is found; otherwise it throws
 * with the first absent id. The root must be a LinearLayout, and an instance holds nothing but
 * these final view references.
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
import com.syvatro.live.common.widget.presslayout.PressRelativeLayout;

/**
 * Every field is set once in the private constructor, so an instance can only come from bind or an
 * inflate overload.
 */
public final class DialogLiveDefinitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three parallel sets, high, standard and super, each pair a pressable container with a line
   * view and a text view; bind looks up each one under its own id.
   */
  @NonNull
  public final PressRelativeLayout definitionHighLayout;

  @NonNull
  public final View definitionHighLine;

  @NonNull
  public final TextView definitionHighTextview;

  @NonNull
  public final PressRelativeLayout definitionStandardLayout;

  @NonNull
  public final View definitionStandardLine;

  @NonNull
  public final TextView definitionStandardTextview;

  @NonNull
  public final PressRelativeLayout definitionSuperLayout;

  @NonNull
  public final View definitionSuperLine;

  @NonNull
  public final TextView definitionSuperTextview;

  /**
   * Required like the rest, so a layout lacking left_touch_view makes bind throw.
   */
  @NonNull
  public final View leftTouchView;

  private DialogLiveDefinitionBinding(@NonNull LinearLayout rootView,
      @NonNull PressRelativeLayout definitionHighLayout, @NonNull View definitionHighLine,
      @NonNull TextView definitionHighTextview,
      @NonNull PressRelativeLayout definitionStandardLayout, @NonNull View definitionStandardLine,
      @NonNull TextView definitionStandardTextview,
      @NonNull PressRelativeLayout definitionSuperLayout, @NonNull View definitionSuperLine,
      @NonNull TextView definitionSuperTextview, @NonNull View leftTouchView) {
    this.rootView = rootView;
    this.definitionHighLayout = definitionHighLayout;
    this.definitionHighLine = definitionHighLine;
    this.definitionHighTextview = definitionHighTextview;
    this.definitionStandardLayout = definitionStandardLayout;
    this.definitionStandardLine = definitionStandardLine;
    this.definitionStandardTextview = definitionStandardTextview;
    this.definitionSuperLayout = definitionSuperLayout;
    this.definitionSuperLine = definitionSuperLine;
    this.definitionSuperTextview = definitionSuperTextview;
    this.leftTouchView = leftTouchView;
  }

  /**
   * Returns the LinearLayout passed to bind, narrowing the ViewBinding return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params; attachment
    // is left false here and done below by hand.
    View root = inflater.inflate(R.layout.dialog_live_definition, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveDefinitionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out with its id.
    int id;
    // The return inside the block is the only normal exit, so code after the block runs only after
    // a break, and id still holds the id of the lookup that failed.
    missingId: {
      id = R.id.definition_high_layout;
      PressRelativeLayout definitionHighLayout = rootView.findViewById(id);
      if (definitionHighLayout == null) {
        break missingId;
      }

      // Lookup order decides the message: if both this view and definition_super_textview are
      // absent, the break here fires first and definition_high_line is the name reported.
      id = R.id.definition_high_line;
      View definitionHighLine = rootView.findViewById(id);
      if (definitionHighLine == null) {
        break missingId;
      }

      id = R.id.definition_high_textview;
      TextView definitionHighTextview = rootView.findViewById(id);
      if (definitionHighTextview == null) {
        break missingId;
      }

      id = R.id.definition_standard_layout;
      PressRelativeLayout definitionStandardLayout = rootView.findViewById(id);
      if (definitionStandardLayout == null) {
        break missingId;
      }

      id = R.id.definition_standard_line;
      View definitionStandardLine = rootView.findViewById(id);
      if (definitionStandardLine == null) {
        break missingId;
      }

      id = R.id.definition_standard_textview;
      TextView definitionStandardTextview = rootView.findViewById(id);
      if (definitionStandardTextview == null) {
        break missingId;
      }

      id = R.id.definition_super_layout;
      PressRelativeLayout definitionSuperLayout = rootView.findViewById(id);
      if (definitionSuperLayout == null) {
        break missingId;
      }

      id = R.id.definition_super_line;
      View definitionSuperLine = rootView.findViewById(id);
      if (definitionSuperLine == null) {
        break missingId;
      }

      id = R.id.definition_super_textview;
      TextView definitionSuperTextview = rootView.findViewById(id);
      if (definitionSuperTextview == null) {
        break missingId;
      }

      id = R.id.left_touch_view;
      View leftTouchView = rootView.findViewById(id);
      if (leftTouchView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root fails here
      // with ClassCastException instead of the missing-view message.
      return new DialogLiveDefinitionBinding((LinearLayout) rootView, definitionHighLayout,
          definitionHighLine, definitionHighTextview, definitionStandardLayout,
          definitionStandardLine, definitionStandardTextview, definitionSuperLayout,
          definitionSuperLine, definitionSuperTextview, leftTouchView);
    }
    // Turns the numeric id into its full resource name, so the message reads as package:id/name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
