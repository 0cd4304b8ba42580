/*
 * Holds typed references to the views of the live-now item layout: avatar, countdown area, two
 * side images, a live button and container, and several text views. The inflate overloads inflate
 * the layout and pass its root to bind. bind resolves twelve children by ID in declaration order
 * and throws on the first that is absent, so a layout edit that drops or renames any of them fails
 * at bind time. The root LinearLayout is kept both as the private field behind getRoot and as the
 * public itemContainer.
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
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;

public final class ItemLiveNowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The layout must declare the avatar with this RoundedImageView type, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final LinearLayout countDownContainer;

    @NonNull
    public final TextView countdownTime;

    @NonNull
    public final ImageView gifLeft;

    @NonNull
    public final ImageView gifRight;

    /**
     * Same view as the root returned by getRoot, not a separate child.
     */
    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final LinearLayout liveBtn;

    @NonNull
    public final LinearLayout liveContainer;

    @NonNull
    public final TextView mainTitle;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView timeRange;

    @NonNull
    public final TextView title;

    private ItemLiveNowBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatar,
            @NonNull LinearLayout countDownContainer, @NonNull TextView countdownTime,
            @NonNull ImageView gifLeft, @NonNull ImageView gifRight,
            @NonNull LinearLayout itemContainer, @NonNull LinearLayout liveBtn,
            @NonNull LinearLayout liveContainer, @NonNull TextView mainTitle,
            @NonNull TextView name, @NonNull TextView time, @NonNull TextView timeRange,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.countDownContainer = countDownContainer;
        this.countdownTime = countdownTime;
        this.gifLeft = gifLeft;
        this.gifRight = gifRight;
        this.itemContainer = itemContainer;
        this.liveBtn = liveBtn;
        this.liveContainer = liveContainer;
        this.mainTitle = mainTitle;
        this.name = name;
        this.time = time;
        this.timeRange = timeRange;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveNowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveNowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only layout params come from parent here; attaching is done by addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_live_now, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveNowBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the thrown message names the exact child that failed.
        int id;
        missingId: {
            id = R.id.avatar;
            // Each lookup is cast to the field's type on assignment, so a view with the right ID
            // but a different class throws ClassCastException instead of the missing-ID error.
            RoundedImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.count_down_container;
            LinearLayout countDownContainer = rootView.findViewById(id);
            if (countDownContainer == null) {
                break missingId;
            }

            id = R.id.countdown_time;
            TextView countdownTime = rootView.findViewById(id);
            if (countdownTime == null) {
                break missingId;
            }

            id = R.id.gif_left;
            ImageView gifLeft = rootView.findViewById(id);
            if (gifLeft == null) {
                break missingId;
            }

            id = R.id.gif_right;
            ImageView gifRight = rootView.findViewById(id);
            if (gifRight == null) {
                break missingId;
            }

            // Taken from the root rather than looked up, so it needs no null check and cannot
            // trigger the missing-view error.
            LinearLayout itemContainer = (LinearLayout) rootView;

            id = R.id.live_btn;
            LinearLayout liveBtn = rootView.findViewById(id);
            if (liveBtn == null) {
                break missingId;
            }

            id = R.id.live_container;
            LinearLayout liveContainer = rootView.findViewById(id);
            if (liveContainer == null) {
                break missingId;
            }

            id = R.id.main_title;
            TextView mainTitle = rootView.findViewById(id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = R.id.time_range;
            TextView timeRange = rootView.findViewById(id);
            if (timeRange == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the root is cast again for the
            // private field, giving the same object as itemContainer.
            return new ItemLiveNowBinding((LinearLayout) rootView, avatar, countDownContainer,
                    countdownTime, gifLeft, gifRight, itemContainer, liveBtn, liveContainer,
                    mainTitle, name, time, timeRange, title);
        }
        // Example: with avatar through gif_right present but live_btn absent, the block is left at
        // the live_btn check, id holds R.id.live_btn, and that ID's resource name is appended to
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
