/*
 * A ListView with pull-to-refresh at the top and automatic load-more at the bottom, built from an
 * XListViewHeader and an XListViewFooter added as list rows. Drag moves in onTouchEvent stretch
 * the header by the finger distance divided by a drag factor. On release the list either starts a
 * refresh through IXListViewListener.onRefresh or lets headerScroller animate the header back.
 * onScroll fires onLoadMore when the last row shows, and two Scrollers advanced in computeScroll
 * animate the header and footer heights. The refreshing and loadingMore flags block repeat
 * callbacks until the caller calls stopRefresh, stopLoadMore or setLoadMoreFailed.
 */
package com.syvatro.live.common.widget.listview.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;

/*
* 1.增加滚动监听
* 2.增加onScroll事件回调
* 3.setOverScrollMode()方法重写，始终关闭OverScroll
* */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private final String tag = XListView.class.getSimpleName();
	/**
	 * -1 marks that no gesture is in progress; ACTION_UP and ACTION_CANCEL restore it.
	 */
	private float lastRawY = -1;// 上次触摸高度
	private Scroller headerScroller;// 回滚scroller
	private Scroller footerScroller;// 回滚scroller
	private OnScrollListener scrollListener;// 用户设置的scrolllistener
	private IXListViewListener xListViewListener;// 刷新监听
	private XListViewHeader headerView;
	private int headerHeight;// header的高度
	/**
	 * Example: with headerHeight 60 and this set to 20, a release starts a refresh only once the
	 * header is taller than 80 pixels.
	 */
	private int releaseExtraHeight = 0;//松开刷新额外高度，只有超过此高度之后，才会触发头部刷新，值就是此高度

	private boolean pullRefreshEnable = false;// 显示刷新功能
	private boolean refreshing = false;// 正在刷新
	private XListViewFooter footerView;
	private int footerHeight;// footer高度

	private boolean pullLoadEnable = false;// 显示载入更多
	private boolean loadingMore = false;// 是否正在载入更多
	private int scrollDuration = 500;// scroll回滚时长
	private boolean lastItemVisible = false;// 底部是否可见
	private boolean sectionToTop = true;// 下拉时是否滚动到第一项

	private int headerBgColor;
	private int footerBgColor;

	private int headerMaxHeight;

	/**
	 * Finger movement is divided by this, so a 90-pixel drag grows the header by 50 pixels.
	 */
	private static final float OFFSET_RADIO = 1.8f;// 拖动阻力系数
	
	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Indices 0, 1 and 2 are entries of the XListView styleable; without a max-height
		// attribute the header cap falls back to the dimension resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XListView);
		headerBgColor = typedArray.getColor(2, 0);
		footerBgColor = typedArray.getColor(1, 0);
		headerMaxHeight = typedArray.getDimensionPixelSize(0, getContext().getResources().getDimensionPixelSize(R.dimen.xlistview_header_max_height));
		typedArray.recycle();
		init(context);
	}
	private void setupFooter(){
		footerView = new XListViewFooter(getContext());
		footerView.setBackgroundColor(footerBgColor);
		addFooterView(footerView);
		footerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.xlistview_footer_height);
		// Load-more starts disabled, with the footer content hidden and collapsed; this needs
		// footerView assigned above.
		setPullLoadEnable(false);
		footerView.getContentLayout().setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// A tap retries only in the failed state; loadingMore is set before onLoadMore so
				// the onScroll trigger cannot send a second request.
				if(footerView.getState() == XListViewFooter.STATE_LOADFAILED){
					loadingMore = true;
					footerView.setState(XListViewFooter.STATE_LOADING);
					if(xListViewListener != null){
						xListViewListener.onLoadMore();
					}
				}
			}
		});
	}
	private void setupHeader(){
		headerView = new XListViewHeader(getContext());
		headerView.setBackgroundColor(headerBgColor);
		addHeaderView(headerView);
		headerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		if(headerMaxHeight != 0){
			headerView.setMaxHeight(headerMaxHeight);
		}
		setPullRefreshEnable(false);
	}
	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		headerScroller = new Scroller(context, new DecelerateInterpolator());
		footerScroller = new Scroller(context, new DecelerateInterpolator());
		// The list's real scroll listener is always this view, because the overridden
		// setOnScrollListener only stores the caller's listener, and onScroll and
		// onScrollStateChanged forward to it.
		super.setOnScrollListener(this);
		setupHeader();
		setupFooter();
	}

	private void notifyScrolling(){
		// Only listeners that implement OnXScrollListener hear about header and footer height
		// changes.
		if(scrollListener instanceof OnXScrollListener){
			((OnXScrollListener)scrollListener).onXScrolling(this);
		}
	}
	private void resetFooterHeight(){
		int height  = footerView.getVisiableHeight();
		if(height == 0) return;
		if(loadingMore && height <= footerHeight){//加载更多状态，高度小于footer高度时，不要隐藏，仍旧显示“加载更多”提示
			return;
		}
		// Otherwise the footer collapses to 0. Example: with loadingMore true, height 120 and
		// footerHeight 80, it animates from 120 to 80; with loadingMore false it animates to 0.
		int toHeight = 0;
		if(loadingMore && height > footerHeight){//加载更多状态，高度大于footer高度时，显示footerHeight
			toHeight = footerHeight;
		}
		footerScroller.startScroll(0, height, 0, toHeight - height,scrollDuration);
		invalidate();
	}
	/**
	 * 根据手指的移动距离，更新header高度
	 * @param distance
	 */
	private void updateHeaderHeight(float distance) {
		// Adds the drag to the current height; the header clamps the result at 0 and at its max
		// height, so an upward drag shrinks it.
		headerView.setVisiableHeight((int)distance + headerView.getVisiableHeight());
		// Ready and normal feedback are skipped during a refresh, so an active refresh keeps its
		// REFRESHING state while dragged.
		if (pullRefreshEnable && !refreshing) {
			if (headerView.getVisiableHeight() > headerHeight + releaseExtraHeight) {
				headerView.setState(XListViewHeader.STATE_READY);
			} else {
				headerView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		if(sectionToTop){
			setSelection(0);
		}
	}

	
	@Override
	public void computeScroll() {
		// Each frame copies the scroller's current Y into the height and posts another invalidate,
		// which repeats until the animation ends.
		if (headerScroller.computeScrollOffset()) {
			headerView.setVisiableHeight(headerScroller.getCurrY());
			postInvalidate();
			notifyScrolling();
		}
		if(footerScroller.computeScrollOffset()){
			footerView.setVisiableHeight(footerScroller.getCurrY());
			notifyScrolling();
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 返回数据大小，不包含HeaderView和FooterView
	 * @return
     */
	public int getDataSize(){
		int dataSize = 0;
		ListAdapter listAdapter = getAdapter();
		if(listAdapter == null){
			return dataSize;
		}
		// The adapter is wrapped in HeaderViewListAdapter once header or footer rows exist;
		// example: 12 items with one header and one footer gives 10.
		if(listAdapter instanceof HeaderViewListAdapter){
			HeaderViewListAdapter xListAdapter = (HeaderViewListAdapter) listAdapter;
			int footerSize = xListAdapter.getFootersCount();
			int headerSize = xListAdapter.getHeadersCount();
			dataSize = xListAdapter.getCount() - footerSize - headerSize;
		}else{
			dataSize = listAdapter.getCount();
		}
		return dataSize;
	}

	public XListViewHeader getHeaderView() {
		return headerView;
	}

	/**
	 * 是否正在刷新
	 * @return
     */
	public boolean isRefreshing() {
		// Reads the header state, not the refreshing field, so both setToRefresh and a released
		// drag count, and stopRefresh clears it.
		return headerView.getState() == XListViewHeader.STATE_REFRESHING;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(scrollListener != null){
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
		// totalItemCount includes the header and footer rows, so this turns true when the footer
		// row scrolls into view.
		lastItemVisible = (firstVisibleItem + visibleItemCount >= totalItemCount);
		// Empty data, a failed or running load, or a disabled feature all suppress the trigger;
		// with no listener set nothing changes, so loadingMore is not set.
		if (lastItemVisible && getDataSize() > 0 && pullLoadEnable 
				&& footerView.getState() != XListViewFooter.STATE_LOADFAILED
				&& footerView.getState() != XListViewFooter.STATE_LOADING
				&& !loadingMore) {
			if (xListViewListener != null) {
				loadingMore = true;
				footerView.setState(XListViewFooter.STATE_LOADING);
				xListViewListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollListener != null){
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose ACTION_DOWN never reached this view, so the first delta is zero
		// rather than measured from -1.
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
			// The header stretches only while the first row is on screen and the finger moves down
			// or the header is already open, so an upward drag first shrinks an open header.
			if (pullRefreshEnable 
					&& getFirstVisiblePosition() == 0 
					&& (headerView.getVisiableHeight() > 0 || (deltaY > 0))) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				notifyScrolling();
			}
			return super.onTouchEvent(ev);

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastRawY = -1;
			if(getFirstVisiblePosition() == 0){
				// Passing headerHeight plus releaseExtraHeight starts a refresh; refreshing is set
				// before resetHeaderHeight below, so the header settles at headerHeight instead of
				// 0.
				if(pullRefreshEnable && !refreshing && headerView.getVisiableHeight() > headerHeight + releaseExtraHeight){
					refreshing = true;
					headerView.setState(XListViewHeader.STATE_REFRESHING);
					if(xListViewListener != null){
						xListViewListener.onRefresh();
					}
				}
			}
			resetHeaderHeight();
			break;
		}
		return super.onTouchEvent(ev);
	}
		
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}
	@Override
	public void setOverScrollMode(int mode) {
		// 始终使用OVER_SCROLL_NEVER
		super.setOverScrollMode(2);
	}
	/**
	 * 重置header高度
	 */
	protected void resetHeaderHeight(){
		int visableHeight = headerView.getVisiableHeight();
		// Example: refreshing with headerHeight 60 and a visible height of 100 animates down by
		// 40; when not refreshing it animates to 0.
		int toHeight = refreshing ? headerHeight : 0;
		headerScroller.startScroll(0, visableHeight, 0, toHeight - visableHeight,scrollDuration);
		invalidate();
	}

	/**
	 * 重置header高度为原始高度
	 */
	public void resetHeaderToOroginalHeight() {
		int startHeight = headerView.getVisiableHeight();
		int endHeight = headerHeight;
		// Unlike resetHeaderHeight, this always targets headerHeight, whatever the refreshing flag
		// holds.
		headerScroller.startScroll(0, startHeight, 0, endHeight - startHeight,scrollDuration);
		invalidate();
	}

	/**
	 * 设置上拉加载更多失败
	 */
	public void setLoadMoreFailed(){
		loadingMore = false;
		footerView.setState(XListViewFooter.STATE_LOADFAILED);
		// The height is set at once, without the scroller, so the retry hint appears at full
		// footer height.
		footerView.setVisiableHeight(footerHeight);
	}

	/**
	 * 开启或停止上拉加载功能
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (!pullLoadEnable) {
			footerView.getContentLayout().setVisibility(View.INVISIBLE);
			// An open footer is animated closed through resetFooterHeight, which leaves it open
			// while loadingMore is true and it is no taller than footerHeight; a collapsed one is
			// set to 0 directly.
			if(footerView.getVisiableHeight() > 0){//停止上拉加载功能时，立即重置footer高度
				resetFooterHeight();
			}else {
				footerView.setVisiableHeight(0);
			}
		} else {
			footerView.getContentLayout().setVisibility(View.VISIBLE);
			footerView.setVisiableHeight(footerHeight);
		}
	}

	/**
	 * 启动或停止下拉刷新功能
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!pullRefreshEnable) {
			// Only the header content is hidden; its height and any running refresh are left as
			// they are.
			headerView.getContentLayout().setVisibility(View.INVISIBLE);
		} else {
			headerView.getContentLayout().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置下拉刷新额外高度，只有超过此高度之后，才会触发头部刷新，如果是0，就是随便拉多少都会刷新
	 * @param extraHeight
     */
	public void setReleaseExtraHeight(int extraHeight){
		this.releaseExtraHeight = extraHeight;
	}

	public void setScrollDuration(int scrollDuration) {
		this.scrollDuration = scrollDuration;
	}

	public void setSectionToTop(boolean sectionToTop) {
		this.sectionToTop = sectionToTop;
	}

	/**
	 * 设置下拉刷新
	 */
	public void setToRefresh(){
		if(!pullRefreshEnable) return;
		// Opens the header to headerHeight in the refreshing state without calling onRefresh, so
		// the caller starts its own load.
		refreshing = true;
		headerView.setState(XListViewHeader.STATE_REFRESHING);
		int visableHeight = headerView.getVisiableHeight();
		int toHeight = headerHeight;
		headerScroller.startScroll(0, visableHeight, 0, toHeight - visableHeight,scrollDuration);
		invalidate();
	}
	public void setXListViewListener(IXListViewListener l) {
		xListViewListener = l;
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (loadingMore == true) {
			// Only the flag and the footer state change; the footer height stays as it is.
			loadingMore = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * 停止下拉刷新
	 */
	public void stopRefresh() {
		// Clearing refreshing first makes resetHeaderHeight animate the header to 0; the footer is
		// also returned to its normal state.
		refreshing = false;
		resetHeaderHeight();
		headerView.setState(XListViewHeader.STATE_NORMAL);
		footerView.setState(XListViewFooter.STATE_NORMAL);
	}

	/**
	 * 加载更多与下拉刷新接口
	 */
	public interface IXListViewListener {
		/**
		 * onRefresh follows a release past the threshold; onLoadMore follows reaching the end of
		 * the list or tapping the footer after a failure.
		 */
		public void onRefresh();
		public void onLoadMore();
	}

	/**
	 * 自定义OnScrollListener，增加滚动过程方法
	 */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		/**
		 * Called whenever a drag or an animation changes the header or footer height, in addition
		 * to the normal scroll callbacks.
		 */
		public void onXScrolling(View view);
	}
}
