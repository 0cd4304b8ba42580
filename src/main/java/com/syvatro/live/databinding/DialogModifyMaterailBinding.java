/*
 * Binds the dialog_modify_materail layout to a holder of six required child views of mixed widget
 * types under a LinearLayout root. inflate creates the tree and hands it to bind, which checks the
 * child ids in a fixed order and throws on the first absent one. The root itself is exposed twice,
 * through getRoot and as rootLayout.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public final class DialogModifyMaterailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView current;

  @NonNull
  public final RelativeLayout gifBg;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final ListView leftListview;

  @NonNull
  public final ListView rightListview;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the very object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private DialogModifyMaterailBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView current, @NonNull RelativeLayout gifBg, @NonNull GifTipsView gifTipsView,
      @NonNull ListView leftListview, @NonNull ListView rightListview,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.current = current;
    this.gifBg = gifBg;
    this.gifTipsView = gifTipsView;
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
  public static DialogModifyMaterailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyMaterailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params; attachToParent true requires
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_modify_materail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyMaterailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out with its id.
    int id;
    // Example: if gif_bg is absent, the lookups for cancel and current succeed, id is then set to
    // R.id.gif_bg, the break fires, and the thrown message names gif_bg.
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

      id = R.id.gif_bg;
      RelativeLayout gifBg = rootView.findViewById(id);
      if (gifBg == null) {
        break missingId;
      }

      // Assigned to a GifTipsView, so the element under this id must be that class or a subclass,
      // or the assignment fails with ClassCastException.
      id = R.id.gifTipsView;
      GifTipsView gifTipsView = rootView.findViewById(id);
      if (gifTipsView == null) {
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

      // This cast comes after all lookups, so a missing child is reported before a wrong root type
      // would be.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogModifyMaterailBinding((LinearLayout) rootView, cancel, current, gifBg,
          gifTipsView, leftListview, rightListview, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
