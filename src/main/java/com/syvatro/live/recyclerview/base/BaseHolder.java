/*
 * Generic holder that caches child view lookups and turns a tap on the whole row into an item
 * click. The click carries the data and position last stored with setItemData and setPosition, so
 * both must be set on each bind for clicks to report the current row.
 */
package com.syvatro.live.recyclerview.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 通用ViewHolder
 * @param <T> item实体
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder implements IHolder<T>, View.OnClickListener {
    // 每个Item样式View
    private SparseArray<View> viewCache = new SparseArray<>();
    // item数据
    private T itemData;
    private int position;
    private OnItemClickListener<T> onItemClickListener=null;

    /**
     * Registers itself on the root view, so taps on the row itself reach onClick.
     */
    public BaseHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public T getItemData() {
        return itemData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends View> E getItemView() {
        return (E) itemView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends View> E getView(int id) {
        // Found views are cached per id; a null result reads back as null, so missing ids are
        // searched again on each call. The unchecked cast fails at the caller if the view has
        // another type.
        View view = viewCache.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewCache.put(id, view);
        }
        return (E) view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(onItemClickListener!=null){
            onItemClickListener.onItemClick(this.itemData,this.position);
        }
    }

    public void setText(int viewId, String text){
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    @Override
    public void setItemData(T itemData){
        this.itemData = itemData;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public void setPosition(int position){
        this.position = position;
    }


}
