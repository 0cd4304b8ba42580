/*
 * Holder contract pairing a row's data and position with cached child-view lookups and an item
 * click callback.
 */
package com.syvatro.live.recyclerview.base;

import android.view.View;

/**
 * 通用RecyclerView-ViewHolder接口
 * @param <T> item实体
 */
public interface IHolder<T> {
    T getItemData();

    <E extends View> E getItemView();

    <E extends View> E getView(int id);

    void setOnItemClickListener(OnItemClickListener<T> onItemClickListener);

    void setItemData(T itemData);

    void setPosition(int position);
}
