/*
 * Wraps another RecyclerView adapter and appends a load-more footer row while loading more is
 * enabled. A scroll listener watches for the last position coming into view, switches the shared
 * state to loading, updates the single footer holder and calls the LoadMoreListener; the caller
 * then reports back through stopLoadMore or setLoadMoreFailed. In grid mode the item count is
 * padded so the footer starts a new row, and a span-size lookup makes that footer fill the row.
 * Positions before the footer are delegated to the wrapped adapter.
 */
package com.syvatro.live.common.widget.swiperefresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.LoadingDotsView;

public class SRecyclerAdapterWrapper extends RecyclerView.Adapter {

    public static final int ADAPTER_TYPE_LINEAR = 1;
    public static final int ADAPTER_TYPE_GRID = 2;

    private static final int LOAD_STATE_NONE = 0; // no loadmore
    private static final int LOAD_STATE_LOADING = 1; // loading
    private static final int LOAD_STATE_FAILED = 2; // load fail
    /**
     * Footer view type; it must differ from every type the wrapped adapter returns, otherwise
     * onCreateViewHolder would hand out the footer holder for real items.
     */
    private static final int ITEM_TYPE_FOOTER = Integer.MAX_VALUE >> 1;
    private RecyclerView.Adapter wrappedAdapter;

    private FooterHolder footerHolder;
    /**
     * Guards the scroll trigger: a load starts only from LOAD_STATE_NONE, so further scrolling
     * while loading or after a failure does not call onLoadMore again.
     */
    private int loadMoreState = LOAD_STATE_NONE;
    private boolean loadMoreEnable = false;
    private LoadMoreListener loadMoreListener;
    private int adapterType = ADAPTER_TYPE_LINEAR;
    /**
     * Used only in grid mode, where it must be positive because getItemCount takes the wrapped
     * count modulo it.
     */
    private int spanCount;

    public SRecyclerAdapterWrapper(RecyclerView listView, RecyclerView.Adapter recyclerAdapter, int type) {
        this(listView, recyclerAdapter, type, 0);
    }

    public SRecyclerAdapterWrapper(RecyclerView listView, RecyclerView.Adapter recyclerAdapter, int type, int values) {
        // Rejecting a non-positive span count here keeps getItemCount from dividing by zero later.
        if (ADAPTER_TYPE_GRID == type && values <= 0)
            throw new RuntimeException("spanCount must > 0 with grid type");

        wrappedAdapter = recyclerAdapter;
        adapterType = type;
        spanCount = values;
        listView.addOnScrollListener(scrollListener);

        // Grid mode requires the RecyclerView to already have a GridLayoutManager, since it is
        // cast here; the lookup gives the footer the full row and every other position one span.
        if (ADAPTER_TYPE_GRID == adapterType) {
            ((GridLayoutManager) listView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (loadMoreEnable && position == getItemCount() - 1)
                        return spanCount;
                    else
                        return 1;
                }
            });
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Called when a load finishes; returning to NONE re-arms the scroll trigger and hides the
     * footer contents. The holder is null if the footer row has never been created.
     */
    public void stopLoadMore() {
        loadMoreState = LOAD_STATE_NONE;
        if (footerHolder != null) {
            footerHolder.setFooterState(loadMoreState);
        }
    }

    /**
     * The footer shows the failure hint and becomes clickable, and the scroll trigger stays off
     * until a footer click or stopLoadMore.
     */
    public void setLoadMoreFailed() {
        loadMoreState = LOAD_STATE_FAILED;
        if (footerHolder != null) {
            footerHolder.setFooterState(loadMoreState);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!loadMoreEnable)
                return;
            if (loadMoreState != LOAD_STATE_NONE) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so both adapter types pass this
            // check.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int lastPosition = linearManager.findLastVisibleItemPosition();
            // The footer is the last position, so this fires once it is visible; e.g. with 13
            // rows, last visible position 12 >= 12.
            if (lastPosition >= linearManager.getItemCount() - 1) {
                showLoadingFooter();
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Footer-click path: same as the scroll trigger but without the state guard.
     */
    private void triggerLoadMore() {
        showLoadingFooter();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void showLoadingFooter() {
        loadMoreState = LOAD_STATE_LOADING;
        if (footerHolder != null) {
            footerHolder.setFooterState(loadMoreState);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (loadMoreEnable && position == this.getItemCount() - 1) ? ITEM_TYPE_FOOTER : wrappedAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // No wrapped adapter means an empty list, footer included.
        if (wrappedAdapter == null) {
            return 0;
        }

        if (!loadMoreEnable) {
            return wrappedAdapter.getItemCount();
        }

        if (adapterType == ADAPTER_TYPE_LINEAR) {
            return wrappedAdapter.getItemCount() + 1;
        } else {
            // Grid example: 10 items with spanCount 3 leave remain 1, so 2 filler positions come
            // before the footer: 10 + 1 + 2 = 13, with the footer at position 12 on its own row.
            int remain = wrappedAdapter.getItemCount() % spanCount;
            if (remain != 0) {
                return wrappedAdapter.getItemCount() + 1 + (spanCount - remain);
            } else {
                return wrappedAdapter.getItemCount() + 1;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_TYPE_FOOTER) {
            // Only one footer holder is ever created and reused, so stopLoadMore and the scroll
            // listener can update it directly.
            if (footerHolder == null) {
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.swiperefresh_footer, parent, false);
                footerHolder = new FooterHolder(footerView);
            }
            viewHolder = footerHolder;
        } else {
            viewHolder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int realCount = getItemCount();
        if (loadMoreEnable && position == realCount - 1) {
            // The holder exists here because onCreateViewHolder built it for the footer type; its
            // views are refreshed from the current state.
            footerHolder.setFooterState(loadMoreState);
        } else if (position < realCount) {
            // Visibility is reset because holders left INVISIBLE by the branch below can be
            // recycled for real items.
            holder.itemView.setVisibility(View.VISIBLE);
            wrappedAdapter.onBindViewHolder(holder, position);
        } else {//不足一行补位状态
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        if (this.loadMoreEnable != enable) {
            this.loadMoreEnable = enable;
            // A full refresh is needed because toggling changes the item count and which position
            // is the footer.
            notifyDataSetChanged();
        }
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        private TextView hintView;
        private LoadingDotsView loadingView;

        FooterHolder(View itemView) {
            super(itemView);
            hintView = (TextView) itemView.findViewById(R.id.footer_hint_textview);
            loadingView = (LoadingDotsView) itemView.findViewById(R.id.footer_loadingview);
            itemView.setOnClickListener(view -> onFooterClick(view));
        }

        private void onFooterClick(View view) {
            triggerLoadMore();
        }

        /**
         * Only the failed state makes the footer clickable, so a tap retries only after a failure;
         * the idle state hides both views but keeps the row.
         */
        private void setFooterState(int state) {
            switch (state) {
                case LOAD_STATE_FAILED://加载失败
                    loadingView.setVisibility(View.GONE);
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(R.string.xlist_footer_hint_load_failed);
                    itemView.setClickable(true);
                    break;
                case LOAD_STATE_LOADING://正在加载
                    loadingView.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.GONE);
                    itemView.setClickable(false);
                    break;
                case LOAD_STATE_NONE://空闲状态隐藏
                    loadingView.setVisibility(View.GONE);
                    hintView.setVisibility(View.GONE);
                    itemView.setClickable(false);
                    break;
                default:
                    break;
            }
        }

    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
