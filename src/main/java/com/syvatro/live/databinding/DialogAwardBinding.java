/*
 * Binds the views of the dialog_award layout into one object, so callers can use its fields
 * without doing their own lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind resolves fourteen views by id and uses the root itself as contentLayout. It returns a
 * binding only when every view is found; otherwise it throws naming the id that was missing. The
 * root must be a LinearLayout, because bind casts it both for contentLayout and for the
 * constructor.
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

/**
 * Only bind calls the private constructor, so every field of a finished instance holds a view that
 * was actually found.
 */
public final class DialogAwardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object that bind also stores in contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView awardContent;

  @NonNull
  public final ImageView awardFlag;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final ImageView cancel;

  /**
   * Not looked up by id: bind fills this with the root view, so it is identical to getRoot().
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView couponFirst;

  @NonNull
  public final ImageView couponSecond;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView redPacket;

  @NonNull
  public final TextView redPacketNum;

  @NonNull
  public final LinearLayout redPacketNumContainer;

  @NonNull
  public final ImageView sure;

  @NonNull
  public final TextView waiting;

  private DialogAwardBinding(@NonNull LinearLayout rootView, @NonNull TextView awardContent,
      @NonNull ImageView awardFlag, @NonNull LinearLayout box,
      @NonNull LinearLayout btnContainer, @NonNull ImageView cancel,
      @NonNull LinearLayout contentLayout, @NonNull ImageView couponFirst,
      @NonNull ImageView couponSecond, @NonNull ImageView gifView, @NonNull TextView loadingText,
      @NonNull ImageView redPacket, @NonNull TextView redPacketNum,
      @NonNull LinearLayout redPacketNumContainer, @NonNull ImageView sure,
      @NonNull TextView waiting) {
    this.rootView = rootView;
    this.awardContent = awardContent;
    this.awardFlag = awardFlag;
    this.box = box;
    this.btnContainer = btnContainer;
    this.cancel = cancel;
    this.contentLayout = contentLayout;
    this.couponFirst = couponFirst;
    this.couponSecond = couponSecond;
    this.gifView = gifView;
    this.loadingText = loadingText;
    this.redPacket = redPacket;
    this.redPacketNum = redPacketNum;
    this.redPacketNumContainer = redPacketNumContainer;
    this.sure = sure;
    this.waiting = waiting;
  }

  /**
   * Returns the LinearLayout the binding was built from, whether it came from inflate or was
   * passed to bind directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false here, so the inflater can still derive
    // layout params from the parent. Attaching happens below only on request, which means a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAwardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so only one missing id is ever
      // reported; with cancel and sure both absent, the message names cancel.
      id = R.id.award_content;
      TextView awardContent = rootView.findViewById(id);
      if (awardContent == null) {
        break missingId;
      }

      id = R.id.award_flag;
      ImageView awardFlag = rootView.findViewById(id);
      if (awardFlag == null) {
        break missingId;
      }

      id = R.id.box;
      LinearLayout box = rootView.findViewById(id);
      if (box == null) {
        break missingId;
      }

      id = R.id.btn_container;
      LinearLayout btnContainer = rootView.findViewById(id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // The root is cast here rather than found by id. A root that is not a LinearLayout fails
      // with a ClassCastException, once the five lookups above have succeeded.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.coupon_first;
      ImageView couponFirst = rootView.findViewById(id);
      if (couponFirst == null) {
        break missingId;
      }

      id = R.id.coupon_second;
      ImageView couponSecond = rootView.findViewById(id);
      if (couponSecond == null) {
        break missingId;
      }

      id = R.id.gif_view;
      ImageView gifView = rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.red_packet;
      ImageView redPacket = rootView.findViewById(id);
      if (redPacket == null) {
        break missingId;
      }

      id = R.id.red_packet_num;
      TextView redPacketNum = rootView.findViewById(id);
      if (redPacketNum == null) {
        break missingId;
      }

      id = R.id.red_packet_num_container;
      LinearLayout redPacketNumContainer = rootView.findViewById(id);
      if (redPacketNumContainer == null) {
        break missingId;
      }

      id = R.id.sure;
      ImageView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.waiting;
      TextView waiting = rootView.findViewById(id);
      if (waiting == null) {
        break missingId;
      }

      return new DialogAwardBinding((LinearLayout) rootView, awardContent, awardFlag, box,
          btnContainer, cancel, contentLayout, couponFirst, couponSecond, gifView, loadingText,
          redPacket, redPacketNum, redPacketNumContainer, sure, waiting);
    }
    // Reached only through a break, so id still holds the lookup that returned null; its resource
    // name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
