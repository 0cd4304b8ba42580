/*
 * Header row for XListView: an inflated content view whose height follows the drag and animations,
 * holding an inner layout no taller than headerHeight with a refresh indicator, either a GIF tip
 * view or loading dots, picked by refreshMode. setVisiableHeight sizes both layers, scales the
 * indicator with the pull and shows it once the pull passes the touch slop. setState shows the
 * indicator for STATE_REFRESHING and hides it otherwise. The state starts at STATE_INIT, so the
 * first real state set is applied.
 */
package com.syvatro.live.common.widget.listview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.LoadingDotsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public class XListViewHeader extends LinearLayout {
    public static final int STATE_INIT = -1;//初始状态
    public final static int STATE_NORMAL = 0;//下拉可见但未到刷新高度
    public final static int STATE_READY = 1;//滑动能刷新的距离，放手就可以刷新
    public final static int STATE_REFRESHING = 2;//刷新中
    /**
     * Values for refreshMode; they are separate from the state constants even though the numbers
     * overlap.
     */
    public final static int GIF_REFRESH = 1;
    public final static int LOADING_REFRESH = 2;

    private int state = STATE_INIT;
    private RelativeLayout contentLayout;// 真实头部内容区域
    private FrameLayout contentView;// 整个头部布局
    private LoadingDotsView loadingView;
    private GifTipsView gifTipsView;
    private int headerHeight;

    /**
     * -1, or any value not above 0, means setVisiableHeight applies no upper cap.
     */
    private int maxHeight = -1;
    private int refreshMode = GIF_REFRESH;
    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        contentView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, this,false);
        // Height 0 keeps the header collapsed until the list stretches it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addView(contentView,lp);
        contentLayout = (RelativeLayout)contentView.findViewById(R.id.xlistview_header_content_layout);
        gifTipsView = (GifTipsView) contentView.findViewById(R.id.xlistview_header_gifTipsView);
        loadingView = (LoadingDotsView) contentView.findViewById(R.id.xlistview_header_loadingview);
        loadingView.setDotColorWhite();

    }

    private void showRefreshView(){
        // Hiding first clears what the current mode shows before the indicator is chosen.
        hideRefreshView();
        if(refreshMode == GIF_REFRESH){
            loadingView.setVisibility(GONE);
            gifTipsView.showLoadingRightNow(R.drawable.tips_timu_gif,"");
        }else if(refreshMode == LOADING_REFRESH){
            gifTipsView.hide();
            loadingView.setVisibility(VISIBLE);
        }
    }
    private void hideRefreshView(){
        // Acts only on the indicator of the current refreshMode.
        if(refreshMode == GIF_REFRESH){
            gifTipsView.hide();
        }else if(refreshMode == LOADING_REFRESH){
            loadingView.setVisibility(GONE);
        }
    }
    public RelativeLayout getContentLayout(){
        return contentLayout;
    }
    public int getMaxHeight() {
        return maxHeight;
    }

    public int getState(){
        return state;
    }
    public int getVisiableHeight() {
        return contentView.getHeight();
    }

    @Override
    public void setBackgroundColor(int color){
        contentView.setBackgroundColor(color);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setRefreshMode(int refreshMode) {
        this.refreshMode = refreshMode;
    }

    public void setState(int state) {
        // Same-state calls are ignored, so a STATE_READY repeated on each move event does no work.
        if (state == this.state) {
            return;
        }
        // Any non-refreshing state hides the indicator, though the next setVisiableHeight call can
        // show it again if the header is tall enough.
        if(state == STATE_REFRESHING) {
           showRefreshView();
        }else{
            hideRefreshView();
        }
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        // Example with maxHeight 200: a requested 260 becomes 200.
        if(maxHeight > 0 ){
            height = Math.min(height, maxHeight);
        }
        //最外层 height
        LayoutParams headerParams = (LayoutParams) contentView.getLayoutParams();
        headerParams.height = height;
        contentView.setLayoutParams(headerParams);
        //contentLayout height
        int contentLayoutHeight = Math.min(height,headerHeight);
        ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
        contentLayoutParams.height = contentLayoutHeight;
        contentLayout.setLayoutParams(contentLayoutParams);
        //loading scale
        float scale =  Math.min(contentLayoutHeight * 1.0f / headerHeight ,1);
        if(refreshMode == GIF_REFRESH){
            gifTipsView.setScaleX(scale);
            gifTipsView.setScaleY(scale);
        }else if(refreshMode == LOADING_REFRESH){
            loadingView.setScaleX(scale);
            loadingView.setScaleY(scale);
        }
        //loading anim
        if(height >=  ViewConfiguration.get(contentLayout.getContext()).getScaledTouchSlop()){
            if((refreshMode == GIF_REFRESH && gifTipsView.getVisibility() == VISIBLE) ||
                    (refreshMode == LOADING_REFRESH && loadingView.getVisibility() == VISIBLE)){
                return;
            }
           showRefreshView();
        }else{
            hideRefreshView();
        }
    }


}
