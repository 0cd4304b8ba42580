/*
 * Callback receiving the tapped row's data item and its position.
 */
package com.syvatro.live.recyclerview.base;

public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
