/*
 * Expandable list that adds pull-to-refresh through a header whose visible height follows the
 * finger, and load-more through a footer triggered when scrolling reaches the end. Drags in
 * onTouchEvent grow the header. On release, a refresh either starts or not, and resetHeaderHeight
 * hands the final height to a Scroller that computeScroll replays frame by frame. onScroll detects
 * the bottom and calls onLoadMore, and the loadingMore flag and the footer state block repeats
 * until the caller reports back through stopRefresh, stopLoadMore or setLoadMoreFailed. Outside
 * scroll listeners are stored and fed by this view rather than registered on the list.
 */
package com.syvatro.live.control.learningtree.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.listview.pulltorefresh.XListViewFooter;
import com.syvatro.live.common.widget.listview.pulltorefresh.XListViewHeader;

public class XExpandableListView extends AnimatedExpandableListView implements
        AbsListView.OnScrollListener {

    private final String tag = XExpandableListView.class.getSimpleName();

    private XListViewHeader headerView;
    private XListViewFooter footerView;
    private int headerHeight;
    private int footerHeight;
    /**
     * Raw Y of the previous touch event; -1 means no gesture is in progress, so the next event
     * seeds it and yields a zero delta.
     */
    private float lastRawY = -1;
    private Scroller headerScroller;
    private Scroller footerScroller;
    private OnScrollListener scrollListener;
    /**
     * Extra pixels beyond headerHeight that the header must be pulled before a release triggers a
     * refresh.
     */
    private int releaseExtraHeight = 0;
    private IXListViewListener xListViewListener;
    private boolean pullRefreshEnabled = false;
    /**
     * Set when a refresh starts and cleared only by stopRefresh; while set, drags no longer change
     * the header state and the header settles at headerHeight instead of 0.
     */
    private boolean refreshing = false;
    private boolean pullLoadEnabled = false;
    /**
     * Set when onLoadMore is fired, blocking further automatic loads until stopLoadMore or
     * setLoadMoreFailed clears it.
     */
    private boolean loadingMore = false;
    private int scrollDuration = 500;
    private int headerBgColor;
    private int footerBgColor;

    private boolean reachedEnd = false;

    public XExpandableListView(Context context) {
        this(context, null);
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both colors are read from the XListView attributes by index and default to 0, which is
        // fully transparent; init uses them only after the TypedArray is recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XListView);
        headerBgColor = ta.getColor(2, 0);
        footerBgColor = ta.getColor(1, 0);
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        headerScroller = new Scroller(context, new DecelerateInterpolator());
        footerScroller = new Scroller(context, new DecelerateInterpolator());
        // Registers on the parent directly because this class's own setOnScrollListener only
        // stores the caller's listener; this view receives every scroll event and forwards it.
        super.setOnScrollListener(this);
        initHeader();
        initFooter();
    }

    private void initHeader() {
        headerView = new XListViewHeader(getContext());
        headerView.setBackgroundColor(headerBgColor);
        addHeaderView(headerView);
        headerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        // Pull refresh starts disabled, so the header content is hidden until
        // setPullRefreshEnable(true).
        setPullRefreshEnable(false);
    }

    private void initFooter() {
        footerView = new XListViewFooter(getContext());
        footerView.setBackgroundColor(footerBgColor);
        addFooterView(footerView);
        footerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.xlistview_footer_height);
        setPullLoadEnable(false);
        // The footer content doubles as a retry button.
        footerView.getContentLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 加载失败时点击重新加载
                if (footerView.getState() == 3) {
                    loadingMore = true;
                    footerView.setState(2);
                    if (xListViewListener != null) {
                        xListViewListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Adds a drag step to the header's visible height. While pull refresh is on and no refresh is
     * running, state 1 marks a pull past the release threshold and state 0 a pull below it.
     */
    private void updateHeaderHeight(float deltaY) {
        headerView.setVisiableHeight((int) deltaY + headerView.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > headerHeight + releaseExtraHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        // Keeps the list pinned to the top so the growing header stays in view.
        setSelection(0);
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's current Y into the header or footer height;
        // postInvalidate schedules another draw, which calls computeScroll again until the
        // scroller finishes.
        if (headerScroller.computeScrollOffset()) {
            headerView.setVisiableHeight(headerScroller.getCurrY());
            postInvalidate();
            notifyXScrolling();
        }
        if (footerScroller.computeScrollOffset()) {
            footerView.setVisiableHeight(footerScroller.getCurrY());
            notifyXScrolling();
            postInvalidate();
        }
        super.computeScroll();
    }

    private void notifyXScrolling() {
        if (scrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) scrollListener;
            l.onXScrolling(this);
        }
    }

    /**
     * Counts only the rows that hold data. For example, 12 adapter rows with one header and one
     * footer give 10, so the header and footer this view adds never count as content.
     */
    public int getDataSize() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        int dataSize = adapter.getCount();
        if (adapter instanceof HeaderViewListAdapter) {
            dataSize -= ((HeaderViewListAdapter) adapter).getHeadersCount()
                    + ((HeaderViewListAdapter) adapter).getFootersCount();
        }
        return dataSize;
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisiableItem,
                         int visableItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(arg0, firstVisiableItem, visableItemCount, totalItemCount);
        }
        //是否已滚动到底部
        reachedEnd = firstVisiableItem + visableItemCount >= totalItemCount;
        // totalItemCount includes the header and footer, so the end is reached once the footer row
        // is visible; the data size check keeps an empty list from loading. Footer states 2 and 3
        // also block, so a load in progress or a failed load is never retried from scrolling.
        if (reachedEnd && getDataSize() > 0 && pullLoadEnabled) {
            //加载下一页时候，不再加载
            if ((footerView.getState() != 3)
                    && (footerView.getState() != 2)
                    && !loadingMore
                    && xListViewListener != null) {
                loadingMore = true;
                footerView.setState(2);
                xListViewListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(arg0, arg1);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastRawY when the gesture began without an ACTION_DOWN reaching here, so the first
        // delta is 0 rather than measured from -1.
        if (lastRawY == -1) {
            lastRawY = ev.getRawY();
        }
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastRawY;
                lastRawY = ev.getRawY();
                // The header only changes at the top of the list, and only if it is already open
                // or the drag is downward; this lets an upward move shrink an open header back.
                if (pullRefreshEnabled
                        && (getFirstVisiblePosition() == 0)
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // Divides the drag by 1.8 as resistance: a 90 px finger move opens the header
                    // by 50 px.
                    updateHeaderHeight(deltaY / 1.8f);
                    notifyXScrolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastRawY = -1;
                // Example: headerHeight 60 and releaseExtraHeight 20 give a threshold of 80.
                // Releasing at 90 starts a refresh and the header settles to 60, while releasing
                // at 70 lets it collapse to 0.
                if (getFirstVisiblePosition() == 0 && pullRefreshEnabled
                        && !refreshing
                        && headerView.getVisiableHeight() > (headerHeight + releaseExtraHeight)) {
                    refreshing = true;
                    headerView.setState(2);
                    if (xListViewListener != null) {
                        xListViewListener.onRefresh();
                    }
                }
                // Runs on every release or cancel, refreshing or not, so a partial pull always
                // snaps back.
                resetHeaderHeight();
                break;
            default:
                break;

        }
        // Always passes the event on so normal list scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    protected void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        int finalHeight = refreshing ? headerHeight : 0;
        // startScroll takes a delta, so the target minus the current height is passed;
        // computeScroll plays the animation.
        headerScroller.startScroll(0, height, 0, finalHeight - height, scrollDuration);
        invalidate();
    }

    //重置为原始高度
    public void resetHeaderToOroginalHeight() {
        // Unlike resetHeaderHeight, targets headerHeight even when no refresh is running.
        int height = headerView.getVisiableHeight();
        int finalHeight = headerHeight;
        headerScroller.startScroll(0, height, 0, finalHeight - height, scrollDuration);
        invalidate();
    }

    /**
     * Returns early when the footer is already closed, or when it is loading and not stretched
     * beyond its normal height. Otherwise it animates to footerHeight while loading and to 0 if
     * not: with footerHeight 50 and height 80, a loading footer settles at 50 and an idle one
     * closes fully.
     */
    private void resetFooterHeight() {
        int height = footerView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        if (loadingMore && height <= footerHeight) {
            return;
        }
        int finalHeight = loadingMore && height > footerHeight ? footerHeight : 0;
        footerScroller.startScroll(0, height, 0, finalHeight - height, scrollDuration);
        invalidate();
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    public void setOverScrollMode(int mode) {
        // For one device maker, over-scroll is forced off whatever mode is asked for; other
        // devices get the requested mode.
        String sManufaturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(sManufaturer) && sManufaturer.equals("Meizu")) {
            super.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            super.setOverScrollMode(mode);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        xListViewListener = l;
    }

    /**
     * Called after onRefresh work completes; clearing refreshing makes the header collapse to 0.
     */
    public void stopRefresh() {
        refreshing = false;
        resetHeaderHeight();
    }

    /**
     * Starts a refresh from code without touch: it opens the header to headerHeight and sets state
     * 2 but does not call onRefresh. It is ignored while pull refresh is disabled.
     */
    public void setToRefresh() {
        if (!pullRefreshEnabled) {
            return;
        }
        refreshing = true;
        headerView.setState(2);
        int height = headerView.getVisiableHeight();
        int finalHeight = headerHeight;
        headerScroller.startScroll(0, height, 0, finalHeight - height, scrollDuration);
        invalidate();
    }

    /**
     * Resets the footer to state 0 only if a load was running, so it does not overwrite the failed
     * state that setLoadMoreFailed leaves after clearing loadingMore.
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(0);
        }
    }

    /**
     * Leaves the footer open at full height in state 3, where onScroll no longer auto-loads; only
     * a tap on the footer retries.
     */
    public void setLoadMoreFailed() {
        loadingMore = false;
        footerView.setState(3);
        footerView.setVisiableHeight(footerHeight);
    }

    public void setReleaseExtraHeight(int releaseExtraHeight) {
        this.releaseExtraHeight = releaseExtraHeight;
    }

    /**
     * Toggles only the visibility of the header content (INVISIBLE, not GONE); the header's
     * visible height is left unchanged.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            headerView.getContentLayout().setVisibility(View.INVISIBLE);
        } else {
            headerView.getContentLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disabling collapses an open footer through the scroller, or just zeroes a closed one;
     * enabling shows it at once at full height.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footerView.getContentLayout().setVisibility(View.INVISIBLE);
            if (footerView.getVisiableHeight() > 0) {
                resetFooterHeight();
            } else {
                footerView.setVisiableHeight(0);
            }
        } else {
            footerView.getContentLayout().setVisibility(View.VISIBLE);
            footerView.setVisiableHeight(footerHeight);
        }
    }

    /**
     * After each callback, the flags stay set until the caller answers with stopRefresh,
     * stopLoadMore or setLoadMoreFailed, and until then no new refresh or automatic load begins.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Listeners of this type also get onXScrolling whenever a drag or a scroller frame changes the
     * header or footer height.
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

}
