/*
 * Turns network image loading back on for a question row's web view once its page has finished
 * loading.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A question page is shown once loaded: its images may load then.
 */
class CourseWebViewClient extends WebViewClient {

    private final CourseListItemFragment.ListAdapter adapter;
    private final CourseListItemFragment.ItemViewHolder holder;

    CourseWebViewClient(CourseListItemFragment.ListAdapter adapter, CourseListItemFragment.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only acts when the finished view is still the one the holder refers to; for any other
        // view nothing changes.
        if (holder.webView == view) {
            view.getSettings().setBlockNetworkImage(false);
        }
    }
}
