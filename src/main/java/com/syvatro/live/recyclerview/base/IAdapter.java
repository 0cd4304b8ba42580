/*
 * Contract for list adapters: bulk insert, update and removal of data, view creation per type or
 * for empty lists, item click wiring, and per-row binding.
 */
package com.syvatro.live.recyclerview.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

public interface IAdapter<T> {
    void insert(Collection<T> data);

    void update(Collection<T> data);

    void remove(int index);

    View getItemView(ViewGroup parent, int type);

    int getItemLayoutId(int viewType);

    View getEmptyView(ViewGroup parent);

    void setItemClickListener(OnItemClickListener<T> listener);

    void binItemData(BaseHolder<T> holder, int position, T bean);
}
