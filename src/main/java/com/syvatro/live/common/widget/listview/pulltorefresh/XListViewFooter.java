/*
 * Footer row for XListView: a wrapper holding an inflated content area whose height the list sets
 * and animates, plus loading dots and a hint text that setState switches between. XListView reads
 * getState to decide whether to fire or retry load-more, and puts the retry click listener on
 * getContentLayout.
 */
package com.syvatro.live.common.widget.listview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.LoadingDotsView;

public class XListViewFooter extends LinearLayout {
    private RelativeLayout contentLayout;
    private FrameLayout contentView;//底部footer内容区域
    private LoadingDotsView loadingView;
    private TextView hintView;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_LOADING = 2;
    public final static int STATE_LOADFAILED = 3;

    /**
     * Starts at STATE_NORMAL, so an early setState(STATE_NORMAL) returns at once and the hint made
     * visible in initView stays shown.
     */
    private int state = STATE_NORMAL;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without attaching so it can be added below with explicit layout params; this is
        // the view whose height setVisiableHeight changes.
        contentView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this,false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(contentView,params);
        contentLayout = (RelativeLayout)contentView.findViewById(R.id.xlistview_footer_content_layout);
        loadingView = (LoadingDotsView) contentView.findViewById(R.id.loadingview);
        hintView =  (TextView) contentView.findViewById(R.id.xlistview_footer_hint_textview);
        loadingView.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
    }

    private void showLoading(){
        hideLoading();
        loadingView.setVisibility(VISIBLE);
    }

    private void hideLoading(){
        loadingView.setVisibility(GONE);
    }

    public RelativeLayout getContentLayout(){
        return contentLayout;
    }

    public int getState() {
        return state;
    }

    public int getVisiableHeight() {
        // Height from the last layout pass, so right after setVisiableHeight it can still report
        // the old value.
        return contentView.getHeight();
    }

    @Override
    public void setBackgroundColor(int color){
        // Colours only the content area and leaves the wrapper uncoloured.
        contentView.setBackgroundColor(color);
    }

    public void setState(int state) {
        // Repeating the current state skips all visibility changes.
        if (state == this.state) {
            return;
        }
        switch (state) {
            case STATE_NORMAL:
                hideLoading();
                loadingView.setVisibility(GONE);
                hintView.setVisibility(GONE);
                break;
            case STATE_LOADING:
                loadingView.setVisibility(VISIBLE);
                hintView.setVisibility(GONE);
                showLoading();
                break;
            case STATE_LOADFAILED:
                hideLoading();
                loadingView.setVisibility(GONE);
                hintView.setVisibility(VISIBLE);
                // Only the failed state sets text; the loading and normal states hide the hint.
                hintView.setText(R.string.xlist_footer_hint_load_failed);
                break;
        }
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights from callers are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }
}
