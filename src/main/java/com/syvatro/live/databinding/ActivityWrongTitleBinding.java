/*
 * Inflates or wraps the activity_wrong_title layout, whose root is a SmartRefreshLayout, and
 * exposes seventeen public view fields. Both inflate overloads funnel into bind, which looks up
 * the children by id one at a time inside a labeled block. The first null lookup breaks out, and
 * the method throws with that id's resource name. refreshLayout is not looked up: it is the root
 * itself, so getRoot and refreshLayout return the same instance.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.indicator.UnderlinePageIndicator;

public final class ActivityWrongTitleBinding implements ViewBinding {
    /**
     * Private. It is the same object as the public refreshLayout field, and getRoot returns it
     * typed as SmartRefreshLayout.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ViewPager contentViewPager;

    @NonNull
    public final TextView learned;

    @NonNull
    public final TextView left;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final CollapsingToolbarLayout mCollapsingToolbarLayout;

    @NonNull
    public final UnderlinePageIndicator praiseIndicator;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Not a child found by id: bind fills it with the cast root, so it can never be reported as
     * missing.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout subjectBg;

    /**
     * Declared as plain View, so its lookup needs no cast.
     */
    @NonNull
    public final View systemBarView;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ImageView toorbarBack;

    @NonNull
    public final TextView total;

    private ActivityWrongTitleBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull ViewPager contentViewPager,
            @NonNull TextView learned, @NonNull TextView left, @NonNull LinearLayout ll,
            @NonNull CollapsingToolbarLayout mCollapsingToolbarLayout,
            @NonNull UnderlinePageIndicator praiseIndicator, @NonNull ProgressBar progressBar,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout subjectBg,
            @NonNull View systemBarView, @NonNull LinearLayout tabContainer,
            @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
            @NonNull ImageView toorbarBack, @NonNull TextView total) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.contentViewPager = contentViewPager;
        this.learned = learned;
        this.left = left;
        this.ll = ll;
        this.mCollapsingToolbarLayout = mCollapsingToolbarLayout;
        this.praiseIndicator = praiseIndicator;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.subjectBg = subjectBg;
        this.systemBarView = systemBarView;
        this.tabContainer = tabContainer;
        this.title = title;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.toorbarBack = toorbarBack;
        this.total = total;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWrongTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the XML root's layout_ attributes are not resolved, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWrongTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false so the inflater returns the layout root rather than the parent. addView
        // below does the attaching, and bind always gets the root.
        View root = inflater.inflate(R.layout.activity_wrong_title, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWrongTitleBinding bind(@NonNull View rootView) {
        // Kept outside the block so its value at the break still identifies the lookup that
        // failed.
        int id;
        missingId: {
            // Lookups run in this order, and only the first missing id is reported. Each cast
            // throws a ClassCastException if the id belongs to a view of another type.
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.content_view_pager;
            ViewPager contentViewPager = (ViewPager) rootView.findViewById(id);
            if (contentViewPager == null) {
                break missingId;
            }

            id = R.id.learned;
            TextView learned = (TextView) rootView.findViewById(id);
            if (learned == null) {
                break missingId;
            }

            id = R.id.left;
            TextView left = (TextView) rootView.findViewById(id);
            if (left == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = (LinearLayout) rootView.findViewById(id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.mCollapsingToolbarLayout;
            CollapsingToolbarLayout mCollapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
            if (mCollapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.praise_indicator;
            UnderlinePageIndicator praiseIndicator = (UnderlinePageIndicator) rootView.findViewById(id);
            if (praiseIndicator == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // Cast of the root, placed between lookups. It does not touch id, so a later failure
            // still reports the correct id. A root that is not a SmartRefreshLayout fails here
            // with a ClassCastException.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.subject_bg;
            LinearLayout subjectBg = (LinearLayout) rootView.findViewById(id);
            if (subjectBg == null) {
                break missingId;
            }

            id = R.id.system_bar_view;
            // No cast, since the field type is View.
            View systemBarView = rootView.findViewById(id);
            if (systemBarView == null) {
                break missingId;
            }

            id = R.id.tab_container;
            LinearLayout tabContainer = (LinearLayout) rootView.findViewById(id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.toorbar_back;
            ImageView toorbarBack = (ImageView) rootView.findViewById(id);
            if (toorbarBack == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = (TextView) rootView.findViewById(id);
            if (total == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as refreshLayout, so both fields hold the
            // same instance.
            return new ActivityWrongTitleBinding((SmartRefreshLayout) rootView, appbar,
                    contentViewPager, learned, left, ll, mCollapsingToolbarLayout, praiseIndicator,
                    progressBar, refreshLayout, subjectBg, systemBarView, tabContainer, title,
                    toolbar, toolbarTitle, toorbarBack, total);
        }
        // Reached only through a break. For example, if the toolbar lookup returned null, id still
        // holds R.id.toolbar and the message ends in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here keeps every field of a returned binding non-null, as the @NonNull
        // annotations declare.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
