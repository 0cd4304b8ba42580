/*
 * The gifLayout passed in stays as it is until GifTipsView calls onVisible. Only then is it made
 * visible, so the card never shows without its animation.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.view.View;

import com.syvatro.live.common.widget.tipslayout.GifTipsView;

/**
 * The loading dialog's card shows with its animation, not before.
 */
class LoadingGifListener implements GifTipsView.OnVisibleListener {

    private final WtTimuReviewActivity activity;
    private final View gifLayout;

    LoadingGifListener(WtTimuReviewActivity activity, View gifLayout) {
        this.activity = activity;
        this.gifLayout = gifLayout;
    }

    @Override
    public void onVisible() {
        gifLayout.setVisibility(View.VISIBLE);
    }
}
