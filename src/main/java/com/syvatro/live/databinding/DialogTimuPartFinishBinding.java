/*
 * Binds the dialog_timu_part_finish layout's views to fields: two text views, an ImageView, an
 * SVGAImageView for animation playback and two FrameLayouts. One of those FrameLayouts is the root
 * itself. inflate creates the layout and calls bind, which finds the children in order and throws
 * with the resource name of the first absent one. Because rootLayout is the root view rather than
 * a looked-up child, no id check covers it.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.syvatro.live.R;

public final class DialogTimuPartFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView continueTextview;

  @NonNull
  public final ImageView lightImageview;

  /**
   * bind does not look this view up; it sets it to the root view itself, so this field and getRoot
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout scaleLayout;

  @NonNull
  public final SVGAImageView svgaImageview;

  @NonNull
  public final TextView tipsTextview;

  private DialogTimuPartFinishBinding(@NonNull FrameLayout root,
      @NonNull TextView continueTextview, @NonNull ImageView lightImageview,
      @NonNull FrameLayout rootLayout, @NonNull FrameLayout scaleLayout,
      @NonNull SVGAImageView svgaImageview, @NonNull TextView tipsTextview) {
    this.root = root;
    this.continueTextview = continueTextview;
    this.lightImageview = lightImageview;
    this.rootLayout = rootLayout;
    this.scaleLayout = scaleLayout;
    this.svgaImageview = svgaImageview;
    this.tipsTextview = tipsTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTimuPartFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimuPartFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only by the addView below, and only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_timu_part_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimuPartFinishBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Required ids are checked in this order: continue_textview, light_imageview, scale_layout,
    // svga_imageview, tips_textview.
    missingId: {
      id = R.id.continue_textview;
      TextView continueTextview = rootView.findViewById(id);
      if (continueTextview == null) {
        break missingId;
      }

      id = R.id.light_imageview;
      ImageView lightImageview = rootView.findViewById(id);
      if (lightImageview == null) {
        break missingId;
      }

      // The cast sits between the lookups. A root that is not a FrameLayout therefore throws
      // ClassCastException only after continue_textview and light_imageview have been found, and a
      // missing one of those two is reported first.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.scale_layout;
      FrameLayout scaleLayout = rootView.findViewById(id);
      if (scaleLayout == null) {
        break missingId;
      }

      id = R.id.svga_imageview;
      // The view under R.id.svga_imageview must be an SVGAImageView, since the lookup result is
      // cast on assignment.
      SVGAImageView svgaImageview = rootView.findViewById(id);
      if (svgaImageview == null) {
        break missingId;
      }

      id = R.id.tips_textview;
      TextView tipsTextview = rootView.findViewById(id);
      if (tipsTextview == null) {
        break missingId;
      }

      return new DialogTimuPartFinishBinding((FrameLayout) rootView, continueTextview,
          lightImageview, rootLayout, scaleLayout, svgaImageview, tipsTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
