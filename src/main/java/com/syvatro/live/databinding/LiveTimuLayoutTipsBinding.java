/*
 * Binds a tips layout that is inflated straight into a parent supplied by the caller, so the
 * parent itself becomes the binding root. inflate adds the layout's views under parent, and bind
 * then searches parent for five required children in a fixed order. It throws on the first child
 * it cannot find. There is no overload without a parent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

import java.util.Objects;

public final class LiveTimuLayoutTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout liveTimuTipsLayout;

  @NonNull
  public final ImageView liveTimuTipsLeftImage;

  @NonNull
  public final ImageView liveTimuTipsRightImage;

  @NonNull
  public final ImageView liveTimuTipsTipsImage;

  @NonNull
  public final TextView liveTimuTipsTipsText;

  private LiveTimuLayoutTipsBinding(@NonNull View rootView,
      @NonNull RelativeLayout liveTimuTipsLayout, @NonNull ImageView liveTimuTipsLeftImage,
      @NonNull ImageView liveTimuTipsRightImage, @NonNull ImageView liveTimuTipsTipsImage,
      @NonNull TextView liveTimuTipsTipsText) {
    this.rootView = rootView;
    this.liveTimuTipsLayout = liveTimuTipsLayout;
    this.liveTimuTipsLeftImage = liveTimuTipsLeftImage;
    this.liveTimuTipsRightImage = liveTimuTipsRightImage;
    this.liveTimuTipsTipsImage = liveTimuTipsTipsImage;
    this.liveTimuTipsTipsText = liveTimuTipsTipsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTimuLayoutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a named message instead of later inside bind.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this two-argument form attaches the inflated views to parent, which is
    // why bind searches parent for them.
    inflater.inflate(R.layout.live_timu_layout_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static LiveTimuLayoutTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order below. If several views are missing, the message names the
    // first one checked; for example, if every view is missing it names live_timu_tips_layout.
    missingId: {
      id = R.id.live_timu_tips_layout;
      RelativeLayout liveTimuTipsLayout = rootView.findViewById(id);
      if (liveTimuTipsLayout == null) {
        break missingId;
      }

      id = R.id.live_timu_tips_left_image;
      ImageView liveTimuTipsLeftImage = rootView.findViewById(id);
      if (liveTimuTipsLeftImage == null) {
        break missingId;
      }

      id = R.id.live_timu_tips_right_image;
      ImageView liveTimuTipsRightImage = rootView.findViewById(id);
      if (liveTimuTipsRightImage == null) {
        break missingId;
      }

      id = R.id.live_timu_tips_tips_image;
      ImageView liveTimuTipsTipsImage = rootView.findViewById(id);
      if (liveTimuTipsTipsImage == null) {
        break missingId;
      }

      id = R.id.live_timu_tips_tips_text;
      TextView liveTimuTipsTipsText = rootView.findViewById(id);
      if (liveTimuTipsTipsText == null) {
        break missingId;
      }

      return new LiveTimuLayoutTipsBinding(rootView, liveTimuTipsLayout, liveTimuTipsLeftImage,
          liveTimuTipsRightImage, liveTimuTipsTipsImage, liveTimuTipsTipsText);
    }
    // id holds the value assigned just before the lookup that returned null, so the exception
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
