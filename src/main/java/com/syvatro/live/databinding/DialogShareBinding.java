/*
 * Binds the views of the dialog_share layout to typed fields so callers reach them without
 * repeated lookups. Callers get an instance from inflate, which builds the layout and then calls
 * bind, or from bind on a root that is already inflated. bind checks five child views in a fixed
 * order and fails with the resource name of the first one that is absent. The root is kept as the
 * FrameLayout that getRoot returns.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView noteCount;

  @NonNull
  public final LinearLayout shareToQq;

  @NonNull
  public final LinearLayout shareToWeixin;

  private DialogShareBinding(@NonNull FrameLayout root, @NonNull ImageView close,
      @NonNull TextView copy, @NonNull TextView noteCount, @NonNull LinearLayout shareToQq,
      @NonNull LinearLayout shareToWeixin) {
    this.root = root;
    this.close = close;
    this.copy = copy;
    this.noteCount = noteCount;
    this.shareToQq = shareToQq;
    this.shareToWeixin = shareToWeixin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root takes no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards lets the parent supply layout parameters
    // while this method decides on attachment. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A lookup that returns null leaves the block early with id still set to that view, so later
    // lookups are skipped. For example, if copy is absent, close has been found and id equals
    // R.id.copy when the exception is built.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copy = rootView.findViewById(id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.note_count;
      TextView noteCount = rootView.findViewById(id);
      if (noteCount == null) {
        break missingId;
      }

      id = R.id.share_to_qq;
      LinearLayout shareToQq = rootView.findViewById(id);
      if (shareToQq == null) {
        break missingId;
      }

      id = R.id.share_to_weixin;
      LinearLayout shareToWeixin = rootView.findViewById(id);
      if (shareToWeixin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogShareBinding((FrameLayout) rootView, close, copy, noteCount, shareToQq,
          shareToWeixin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
