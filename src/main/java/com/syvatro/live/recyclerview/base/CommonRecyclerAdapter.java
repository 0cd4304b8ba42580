/*
 * Keeps a list of rows and turns each into a view holder. Rows whose view type is TYPE_HEADER or
 * TYPE_FOOTER get plain holders that subclasses fill through setHeader and setFooter. Every other
 * row gets a BaseHolder, which receives its item, position and click listener before the subclass
 * binds it in binItemData. insert, update and remove change mData and tell RecyclerView which rows
 * to redraw. The list passed in may be the caller's own, so both sides share it.
 */
package com.syvatro.live.recyclerview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用RecyclerView适配器. One row per item of the list. A subclass that shows a header or footer gives
 * those rows the view types TYPE_HEADER / TYPE_FOOTER in getItemViewType; the caller keeps a placeholder
 * item at their positions, so getRealDataCount() counts them too.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter<T> {
    /**
     * These values must differ from every type a subclass returns for item rows, or
     * onCreateViewHolder would build a header or footer holder for those rows.
     */
    public static final int TYPE_HEADER = 4369;
    public static final int TYPE_FOOTER = 4370;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public CommonRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Starts with the given rows (kept as the list itself).
     */
    public CommonRecyclerAdapter(Context context, List<T> data) {
        this(context);
        if (data != null) {
            mData = data;
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(getHeaderView(parent));
        }
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(getFooterView(parent));
        }
        // Any other type inflates the layout that getItemLayoutId gives for it.
        return new BaseHolder<T>(getItemView(parent, viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            setHeader((HeaderHolder) holder);
        } else if (holder instanceof FooterHolder) {
            setFooter((FooterHolder) holder);
        } else {
            BaseHolder<T> itemHolder = (BaseHolder<T>) holder;
            T item = getItem(position);
            itemHolder.setItemData(item);
            itemHolder.setPosition(position);
            // The listener is set again on each bind, which is why setItemClickListener rebinds
            // every row.
            itemHolder.setOnItemClickListener(itemClickListener);
            binItemData(itemHolder, position, item);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int getRealDataCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * These defaults give an empty view; a subclass that uses the header or footer type overrides
     * them to return its own view.
     */
    protected View getHeaderView(ViewGroup parent) {
        return new View(parent.getContext());
    }

    protected View getFooterView(ViewGroup parent) {
        return new View(parent.getContext());
    }

    protected void setHeader(HeaderHolder holder) {
    }

    protected void setFooter(FooterHolder holder) {
    }

    @Override
    public View getItemView(ViewGroup parent, int type) {
        return mInflater.inflate(getItemLayoutId(type), parent, false);
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return new View(parent.getContext());
    }

    @Override
    public void insert(Collection<T> data) {
        if (data != null) {
            // Appends to the held list itself, so a list given by the caller grows as well and
            // must allow adding.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the given list. A List is kept as it is, so a caller that changes it later and calls
     * notifyDataSetChanged sees the change.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void update(Collection<T> data) {
        if (data == null) {
            // A null list shows no rows instead of failing later in getItemCount.
            mData = new ArrayList<>();
        } else {
            mData = data instanceof List ? (List<T>) data : new ArrayList<>(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void remove(int index) {
        // An index outside 0 to size-1 throws here, before any notification is sent.
        mData.remove(index);
        notifyItemRemoved(index);
        // Rows after the removed one move up by one, so they are rebound to refresh the position
        // each holder keeps; with 5 rows and index 1, rows 1 to 3 are rebound.
        notifyItemRangeChanged(index, mData.size() - index);
    }

    @Override
    public void setItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
        notifyDataSetChanged();
    }
}
