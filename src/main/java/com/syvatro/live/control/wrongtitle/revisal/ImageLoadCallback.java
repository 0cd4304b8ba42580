/*
 * Switches a question-photo row between its states when the image load ends: the loading layout is
 * hidden, and then either the failed layout or the photo is shown.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.syvatro.live.common.glide.ImageLoadListener;
import com.syvatro.live.domain.wrongtitle.TitleImageInfo;
import com.syvatro.live.domain.wrongtitle.WrongTitleQuestion;

/**
 * A question photo's row shows the photo once loaded, or its failed state.
 */
class ImageLoadCallback implements ImageLoadListener {

    private final CourseListItemFragment.ListAdapter adapter;
    private final CourseListItemFragment.ItemViewHolder holder;
    private final TitleImageInfo imageInfo;
    private final WrongTitleQuestion title;

    ImageLoadCallback(CourseListItemFragment.ListAdapter adapter, CourseListItemFragment.ItemViewHolder holder,
                      TitleImageInfo imageInfo, WrongTitleQuestion title) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageInfo = imageInfo;
        this.title = title;
    }

    @Override
    public boolean onException(Exception e, String url) {
        // Failure: of the three views, only the failed layout stays visible.
        holder.loadingLayout.setVisibility(View.GONE);
        holder.loadFailedLayout.setVisibility(View.VISIBLE);
        holder.contentImageView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onComplete(Drawable drawable, String url) {
        // Success: the loading and failed layouts are hidden and the photo is shown. Both handlers
        // set the same three views, so whichever runs last decides what the row shows.
        holder.loadingLayout.setVisibility(View.GONE);
        holder.loadFailedLayout.setVisibility(View.GONE);
        holder.contentImageView.setVisibility(View.VISIBLE);
        return false;
    }
}
