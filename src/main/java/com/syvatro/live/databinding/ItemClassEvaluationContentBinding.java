/*
 * Binds the item_class_evaluation_content layout to typed fields for an expression image, a
 * selection icon and a title. bind reuses the root LinearLayout as classEvaluationContainer and
 * then requires three children by ID. A missing child raises NullPointerException naming it, and a
 * non-LinearLayout root raises ClassCastException. getRoot and classEvaluationContainer return the
 * same view.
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

public final class ItemClassEvaluationContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Refers to the root view itself, not to a nested layout.
   */
  @NonNull
  public final LinearLayout classEvaluationContainer;

  @NonNull
  public final ImageView expression;

  @NonNull
  public final ImageView selIcon;

  @NonNull
  public final TextView title;

  private ItemClassEvaluationContentBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout classEvaluationContainer, @NonNull ImageView expression,
      @NonNull ImageView selIcon, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.classEvaluationContainer = classEvaluationContainer;
    this.expression = expression;
    this.selIcon = selIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemClassEvaluationContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassEvaluationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_class_evaluation_content, parent, false);
    // A true flag with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassEvaluationContentBinding bind(@NonNull View rootView) {
    // No lookup is needed because the container is the root. The cast fails early if the root has
    // another type.
    LinearLayout classEvaluationContainer = (LinearLayout) rootView;

    int id;
    // Three lookups in this order: expression, sel_icon, title. The first null one decides which
    // ID the error reports.
    missingId: {
      id = R.id.expression;
      ImageView expression = rootView.findViewById(id);
      if (expression == null) {
        break missingId;
      }

      id = R.id.sel_icon;
      ImageView selIcon = rootView.findViewById(id);
      if (selIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemClassEvaluationContentBinding((LinearLayout) rootView,
          classEvaluationContainer, expression, selIcon, title);
    }
    // The message includes the resource name, for example the name of R.id.title when only title
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
