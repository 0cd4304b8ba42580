package com.syvatro.live.common.widget.recycleview.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that knows whether its list is scrolling, so rows can show a light placeholder while it
 * moves and load their real content (setViewOnScrollStop) for the rows on screen once it stops. The list
 * must be given getOnScrollListener().
 */
public abstract class RScrollStopAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean scrolling;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            if (scrolling) {
                return;
            }
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    setViewOnScrollStop((VH) holder, holder.getAdapterPosition());
                }
            }
        }
    };

    public boolean isScrolling() {
        return scrolling;
    }

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    protected abstract void setViewOnScrollStop(VH holder, int position);
}
