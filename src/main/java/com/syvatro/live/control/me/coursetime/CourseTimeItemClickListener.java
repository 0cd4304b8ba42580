/*
 * Opens CourseTimeDetailActivity for the package in the tapped row of CourseTimeActivity's list.
 */
package com.syvatro.live.control.me.coursetime;

import com.syvatro.live.domain.curriculum.mine.CourseTimeListParams;
import com.syvatro.live.recyclerview.base.OnItemClickListener;

/**
 * A tapped package opens its detail.
 */
class CourseTimeItemClickListener implements OnItemClickListener<CourseTimeListParams> {

    private final CourseTimeActivity activity;

    CourseTimeItemClickListener(CourseTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(CourseTimeListParams item, int position) {
        // The detail screen receives only the item's getOrderGoodsId value, which is what it loads
        // by.
        CourseTimeDetailActivity.start(activity, item.getOrderGoodsId());
    }
}
