/*
 * Inflates or wraps the activity_timu_answer_result layout and exposes thirteen typed child views
 * plus its FrameLayout root. Each inflate path ends in bind, which looks up every child by id in a
 * fixed order inside a labeled block. The first lookup that returns null breaks out, and the
 * method throws with that view's resource name. A binding therefore exists only when every listed
 * view was found. Fields are set once in the private constructor, which only bind calls.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.circle.ProgressRing;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;

public final class ActivityTimuAnswerResultBinding implements ViewBinding {
    /**
     * Kept private. getRoot hands it out with its FrameLayout type, and it is the same object bind
     * received.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CommonTipsView commonTipsView;

    @NonNull
    public final GifTipsView gifTipsView;

    @NonNull
    public final TextView headerTopHadBoxZhiboPercentTextview;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressRing ring;

    @NonNull
    public final LinearLayout seeAllLayout;

    @NonNull
    public final TextView seeAllTextview;

    @NonNull
    public final LinearLayout seeWrongLayout;

    @NonNull
    public final FrameLayout stateLayout;

    @NonNull
    public final LinearLayout successLayout;

    /**
     * Typed as plain View, so bind needs no cast for it, and only a missing id can make its lookup
     * fail.
     */
    @NonNull
    public final View titleBgColorView;

    @NonNull
    public final FrameLayout titleLayout;

    @NonNull
    public final LImageRImageTitle titleView;

    private ActivityTimuAnswerResultBinding(@NonNull FrameLayout rootView,
            @NonNull CommonTipsView commonTipsView, @NonNull GifTipsView gifTipsView,
            @NonNull TextView headerTopHadBoxZhiboPercentTextview,
            @NonNull RecyclerView recyclerView, @NonNull ProgressRing ring,
            @NonNull LinearLayout seeAllLayout, @NonNull TextView seeAllTextview,
            @NonNull LinearLayout seeWrongLayout, @NonNull FrameLayout stateLayout,
            @NonNull LinearLayout successLayout, @NonNull View titleBgColorView,
            @NonNull FrameLayout titleLayout, @NonNull LImageRImageTitle titleView) {
        this.rootView = rootView;
        this.commonTipsView = commonTipsView;
        this.gifTipsView = gifTipsView;
        this.headerTopHadBoxZhiboPercentTextview = headerTopHadBoxZhiboPercentTextview;
        this.recyclerView = recyclerView;
        this.ring = ring;
        this.seeAllLayout = seeAllLayout;
        this.seeAllTextview = seeAllTextview;
        this.seeWrongLayout = seeWrongLayout;
        this.stateLayout = stateLayout;
        this.successLayout = successLayout;
        this.titleBgColorView = titleBgColorView;
        this.titleLayout = titleLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimuAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the XML root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimuAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here: when attaching, LayoutInflater would return the parent, so adding is
        // done by addView below and bind always receives the layout root.
        View root = inflater.inflate(R.layout.activity_timu_answer_result, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimuAnswerResultBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the last assigned id survives the break and names
        // the missing view.
        int id;
        missingId: {
            // Each step stores the id before searching, so a null result leaves exactly that id in
            // place. Only the first missing view in this order is reported. findViewById also
            // checks the root itself and returns the first match in the subtree.
            id = R.id.common_tips_view;
            CommonTipsView commonTipsView = (CommonTipsView) rootView.findViewById(id);
            if (commonTipsView == null) {
                break missingId;
            }

            id = R.id.gifTipsView;
            GifTipsView gifTipsView = (GifTipsView) rootView.findViewById(id);
            if (gifTipsView == null) {
                break missingId;
            }

            id = R.id.header_top_had_box_zhibo_percent_textview;
            TextView headerTopHadBoxZhiboPercentTextview = (TextView) rootView.findViewById(id);
            if (headerTopHadBoxZhiboPercentTextview == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.ring;
            ProgressRing ring = (ProgressRing) rootView.findViewById(id);
            if (ring == null) {
                break missingId;
            }

            id = R.id.see_all_layout;
            LinearLayout seeAllLayout = (LinearLayout) rootView.findViewById(id);
            if (seeAllLayout == null) {
                break missingId;
            }

            id = R.id.see_all_textview;
            TextView seeAllTextview = (TextView) rootView.findViewById(id);
            if (seeAllTextview == null) {
                break missingId;
            }

            id = R.id.see_wrong_layout;
            LinearLayout seeWrongLayout = (LinearLayout) rootView.findViewById(id);
            if (seeWrongLayout == null) {
                break missingId;
            }

            id = R.id.state_layout;
            FrameLayout stateLayout = (FrameLayout) rootView.findViewById(id);
            if (stateLayout == null) {
                break missingId;
            }

            id = R.id.success_layout;
            LinearLayout successLayout = (LinearLayout) rootView.findViewById(id);
            if (successLayout == null) {
                break missingId;
            }

            id = R.id.title_bg_color_view;
            View titleBgColorView = rootView.findViewById(id);
            if (titleBgColorView == null) {
                break missingId;
            }

            id = R.id.title_layout;
            FrameLayout titleLayout = (FrameLayout) rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.title_view;
            LImageRImageTitle titleView = (LImageRImageTitle) rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a FrameLayout. Any other type
            // throws a ClassCastException before a binding is built.
            return new ActivityTimuAnswerResultBinding((FrameLayout) rootView, commonTipsView,
                    gifTipsView, headerTopHadBoxZhiboPercentTextview, recyclerView, ring,
                    seeAllLayout, seeAllTextview, seeWrongLayout, stateLayout, successLayout,
                    titleBgColorView, titleLayout, titleView);
        }
        // getResourceName gives the package:type/entry form. For example, if the ring lookup
        // failed, the message ends in id/ring.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a listed view fails here, at bind time, instead of on first use of a
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
