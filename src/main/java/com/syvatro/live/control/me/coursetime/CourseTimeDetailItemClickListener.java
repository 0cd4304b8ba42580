/*
 * Opens KeciDetailActivity for the lesson in the tapped row of a package's lesson list.
 */
package com.syvatro.live.control.me.coursetime;

import com.syvatro.live.control.me.KeciDetailActivity;
import com.syvatro.live.domain.curriculum.mine.CourseTimeDetailListParams;
import com.syvatro.live.recyclerview.base.OnItemClickListener;

/**
 * A tapped lesson of the package opens the lesson's detail.
 */
class CourseTimeDetailItemClickListener implements OnItemClickListener<CourseTimeDetailListParams> {

    private final CourseTimeDetailActivity activity;

    CourseTimeDetailItemClickListener(CourseTimeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(CourseTimeDetailListParams item, int position) {
        // Only the item's lesson id goes to the next screen, with the activity as the starting
        // context.
        KeciDetailActivity.start(activity, item.getLessonId());
    }
}
