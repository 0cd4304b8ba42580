/*
 * Binds the layout_new_captcha_edit layout, whose LinearLayout root holds fourteen required
 * children: eight plain divider views numbered 1 to 4 in a dark set and an err set, four EditTexts
 * edit_1 to edit_4, and two TextViews. The inflate overloads inflate that layout and pass the root
 * to bind, which resolves every id once and stores the views in final fields. The constructor is
 * private, so bind is the only way an instance is made, and it returns one only when all fourteen
 * lookups succeed.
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

public final class LayoutNewCaptchaEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Dividers come in two sets of four, dark and err. Each divider is found by its own id, and this
   * binding changes none of them.
   */
  @NonNull
  public final View dividerLineDark1;

  @NonNull
  public final View dividerLineDark2;

  @NonNull
  public final View dividerLineDark3;

  @NonNull
  public final View dividerLineDark4;

  @NonNull
  public final View dividerLineErr1;

  @NonNull
  public final View dividerLineErr2;

  @NonNull
  public final View dividerLineErr3;

  @NonNull
  public final View dividerLineErr4;

  /**
   * edit1 to edit4 are four separate EditText fields, each found by its own id. Nothing here links
   * their input.
   */
  @NonNull
  public final EditText edit1;

  @NonNull
  public final EditText edit2;

  @NonNull
  public final EditText edit3;

  @NonNull
  public final EditText edit4;

  @NonNull
  public final TextView editLayoutCaptchaText;

  @NonNull
  public final TextView editLayoutErrorText;

  /**
   * Parameters come in the same order as the lookups in bind: root, dark dividers, err dividers,
   * edits, then the two text views.
   */
  private LayoutNewCaptchaEditBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLineDark1, @NonNull View dividerLineDark2,
      @NonNull View dividerLineDark3, @NonNull View dividerLineDark4,
      @NonNull View dividerLineErr1, @NonNull View dividerLineErr2,
      @NonNull View dividerLineErr3, @NonNull View dividerLineErr4, @NonNull EditText edit1,
      @NonNull EditText edit2, @NonNull EditText edit3, @NonNull EditText edit4,
      @NonNull TextView editLayoutCaptchaText, @NonNull TextView editLayoutErrorText) {
    this.rootView = rootView;
    this.dividerLineDark1 = dividerLineDark1;
    this.dividerLineDark2 = dividerLineDark2;
    this.dividerLineDark3 = dividerLineDark3;
    this.dividerLineDark4 = dividerLineDark4;
    this.dividerLineErr1 = dividerLineErr1;
    this.dividerLineErr2 = dividerLineErr2;
    this.dividerLineErr3 = dividerLineErr3;
    this.dividerLineErr4 = dividerLineErr4;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.edit3 = edit3;
    this.edit4 = edit4;
    this.editLayoutCaptchaText = editLayoutCaptchaText;
    this.editLayoutErrorText = editLayoutErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewCaptchaEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewCaptchaEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand below, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_new_captcha_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewCaptchaEditBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Fourteen lookups run in field order, dark dividers first and edit_layout_error_text last. If
    // divider_line_err_2 and edit_3 are both missing, the message names divider_line_err_2.
    missingId: {
      id = R.id.divider_line_dark_1;
      View dividerLineDark1 = rootView.findViewById(id);
      if (dividerLineDark1 == null) {
        break missingId;
      }

      id = R.id.divider_line_dark_2;
      View dividerLineDark2 = rootView.findViewById(id);
      if (dividerLineDark2 == null) {
        break missingId;
      }

      id = R.id.divider_line_dark_3;
      View dividerLineDark3 = rootView.findViewById(id);
      if (dividerLineDark3 == null) {
        break missingId;
      }

      id = R.id.divider_line_dark_4;
      View dividerLineDark4 = rootView.findViewById(id);
      if (dividerLineDark4 == null) {
        break missingId;
      }

      id = R.id.divider_line_err_1;
      View dividerLineErr1 = rootView.findViewById(id);
      if (dividerLineErr1 == null) {
        break missingId;
      }

      id = R.id.divider_line_err_2;
      View dividerLineErr2 = rootView.findViewById(id);
      if (dividerLineErr2 == null) {
        break missingId;
      }

      id = R.id.divider_line_err_3;
      View dividerLineErr3 = rootView.findViewById(id);
      if (dividerLineErr3 == null) {
        break missingId;
      }

      id = R.id.divider_line_err_4;
      View dividerLineErr4 = rootView.findViewById(id);
      if (dividerLineErr4 == null) {
        break missingId;
      }

      id = R.id.edit_1;
      // Each edit must be an EditText or a subclass. A view of another type under the id throws
      // ClassCastException at the assignment, before the null check.
      EditText edit1 = rootView.findViewById(id);
      if (edit1 == null) {
        break missingId;
      }

      id = R.id.edit_2;
      EditText edit2 = rootView.findViewById(id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.edit_3;
      EditText edit3 = rootView.findViewById(id);
      if (edit3 == null) {
        break missingId;
      }

      id = R.id.edit_4;
      EditText edit4 = rootView.findViewById(id);
      if (edit4 == null) {
        break missingId;
      }

      id = R.id.edit_layout_captcha_text;
      // The captcha text and error text are both plain TextViews checked last, so a layout missing
      // only these still fails after twelve successful lookups.
      TextView editLayoutCaptchaText = rootView.findViewById(id);
      if (editLayoutCaptchaText == null) {
        break missingId;
      }

      id = R.id.edit_layout_error_text;
      TextView editLayoutErrorText = rootView.findViewById(id);
      if (editLayoutErrorText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all fourteen
      // children were found.
      return new LayoutNewCaptchaEditBinding((LinearLayout) rootView, dividerLineDark1,
          dividerLineDark2, dividerLineDark3, dividerLineDark4, dividerLineErr1, dividerLineErr2,
          dividerLineErr3, dividerLineErr4, edit1, edit2, edit3, edit4, editLayoutCaptchaText,
          editLayoutErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
