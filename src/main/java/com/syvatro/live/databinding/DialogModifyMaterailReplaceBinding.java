/*
 * Binds the dialog_modify_materail_replace layout to a holder of four required children, two
 * TextViews and two ListViews, under a LinearLayout root. inflate builds the tree and passes it to
 * bind. bind resolves the ids in a fixed order and either constructs the holder or throws with the
 * first one not found.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class DialogModifyMaterailReplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView current;

  @NonNull
  public final ListView leftListview;

  @NonNull
  public final ListView rightListview;

  /**
   * Same object as getRoot(), produced by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private DialogModifyMaterailReplaceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView current, @NonNull ListView leftListview,
      @NonNull ListView rightListview, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.current = current;
    this.leftListview = leftListview;
    this.rightListview = rightListview;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyMaterailReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyMaterailReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; when attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_modify_materail_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyMaterailReplaceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out with its id.
    int id;
    // Example: with cancel, current and left_listview present but right_listview absent, three
    // lookups succeed, id ends as R.id.right_listview, and that name goes into the exception.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.left_listview;
      ListView leftListview = rootView.findViewById(id);
      if (leftListview == null) {
        break missingId;
      }

      id = R.id.right_listview;
      ListView rightListview = rootView.findViewById(id);
      if (rightListview == null) {
        break missingId;
      }

      // rootLayout and the constructor's first argument come from the same cast, so a root that is
      // not a LinearLayout fails here before the constructor runs.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogModifyMaterailReplaceBinding((LinearLayout) rootView, cancel, current,
          leftListview, rightListview, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
