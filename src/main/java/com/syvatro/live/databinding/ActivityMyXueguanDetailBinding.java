/*
 * Wraps the activity_my_xueguan_detail layout, a FrameLayout root with a back icon, name and phone
 * text, and a weichat_qrcode image, all exposed as typed final fields. Inflating goes through
 * bind, which checks all four ids in order and creates the instance only when each is found.
 * Otherwise it throws with the name of the first missing id.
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

import com.syvatro.live.R;

public final class ActivityMyXueguanDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView weichatQrcode;

  private ActivityMyXueguanDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView name, @NonNull TextView phone, @NonNull ImageView weichatQrcode) {
    this.rootView = rootView;
    this.back = back;
    this.name = name;
    this.phone = phone;
    this.weichatQrcode = weichatQrcode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyXueguanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyXueguanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the inflater never attaches and addView
    // is called on parent.
    View root = inflater.inflate(R.layout.activity_my_xueguan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyXueguanDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With back present but name missing, the break leaves id as R.id.name, so the message names
    // name and the phone and weichat_qrcode lookups never run.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = (TextView) rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.weichat_qrcode;
      ImageView weichatQrcode = (ImageView) rootView.findViewById(id);
      if (weichatQrcode == null) {
        break missingId;
      }

      // Requires a FrameLayout at the top of the layout; another root type fails with
      // ClassCastException.
      return new ActivityMyXueguanDetailBinding((FrameLayout) rootView, back, name, phone,
          weichatQrcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
