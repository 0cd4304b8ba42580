/*
 * Caches the five child views of the item_xiao_cloud row, including a RoundTextView from the
 * project's widget package, under a LinearLayout root. Inflation always goes through bind, which
 * resolves the children in field order and throws naming the first absent one, so a constructed
 * binding never holds a null view.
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
import com.syvatro.live.common.widget.RoundTextView;

public final class ItemXiaoCloudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView enterLiveRoom;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundTextView totalTime;

  @NonNull
  public final ImageView uploadFlag;

  private ItemXiaoCloudBinding(@NonNull LinearLayout root, @NonNull TextView enterLiveRoom,
      @NonNull TextView time, @NonNull TextView title, @NonNull RoundTextView totalTime,
      @NonNull ImageView uploadFlag) {
    this.root = root;
    this.enterLiveRoom = enterLiveRoom;
    this.time = time;
    this.title = title;
    this.totalTime = totalTime;
    this.uploadFlag = uploadFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemXiaoCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXiaoCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; the addView call then attaches when
    // asked, and with a null parent that call fails.
    View root = inflater.inflate(R.layout.item_xiao_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXiaoCloudBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is enter_live_room, time, title, total_time, upload_flag; if both title and
    // upload_flag are absent, only title is reported.
    missingId: {
      id = R.id.enter_live_room;
      TextView enterLiveRoom = rootView.findViewById(id);
      if (enterLiveRoom == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_time;
      // The generic findViewById result is cast to RoundTextView on assignment, so a total_time
      // element of another view type throws ClassCastException instead of being reported as
      // missing.
      RoundTextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.upload_flag;
      ImageView uploadFlag = rootView.findViewById(id);
      if (uploadFlag == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast requires a LinearLayout root
      // element.
      return new ItemXiaoCloudBinding((LinearLayout) rootView, enterLiveRoom, time, title,
          totalTime, uploadFlag);
    }
    // The id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
