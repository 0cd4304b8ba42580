/*
 * Makes the tapped lesson the only selected one by setting the selection flag on every lesson in
 * the adapter's list. It then enables confirm and names the lesson in the bar.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.wrongtitle.Course;

/**
 * A tap on a lesson makes it the one chosen (only one at a time) and enables confirm.
 */
class ItemClickListener extends OnSingleClickListener {

    private final CourseListChoiceChapterActivity.ChapterAdapter adapter;
    private final int position;

    ItemClickListener(CourseListChoiceChapterActivity.ChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSingleClick(View v) {
        CourseListChoiceChapterActivity activity = (CourseListChoiceChapterActivity) v.getContext();
        // Every lesson's flag is rewritten, so tapping position 2 after position 0 leaves only
        // position 2 marked.
        for (int i = 0; i < adapter.courses.size(); i++) {
            Course course = adapter.courses.get(i);
            course.setChoiceChapterSeleced(i == position);
        }
        activity.btnSure.setEnabled(true);
        // The bar text uses the lesson's order number; for example, order 5 gives "第5次课".
        activity.selectText.setText("第" + adapter.courses.get(position).getOrderNumber() + "次课");
        adapter.notifyDataSetChanged();
    }
}
