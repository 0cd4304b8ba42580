/*
 * Handles taps on a lesson row of the course tab. A tap on the print button, while the tab is in
 * edit mode and has a selection set, toggles that lesson in the selection, updates the button's
 * selected state and reports the change to the tab's list listener. Any other tap, or a
 * print-button tap outside edit mode, is passed to the adapter as an item click, but only while
 * playing is enabled.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.view.View;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.wrongtitle.IsGraspList;

/**
 * A lesson row: in print mode its button picks the lesson for printing (or drops it); otherwise a
 * tap is reported to the tab.
 */
class ItemClickListener extends OnSingleClickListener {

    private final CourseListItemFragment.ListAdapter adapter;
    private final int position;
    private final CourseListItemFragment.ItemViewHolder holder;

    ItemClickListener(CourseListItemFragment.ListAdapter adapter, int position, CourseListItemFragment.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        CourseListItemFragment fragment = adapter.fragment();
        // All three conditions must hold; when one fails, the tap falls through to the play
        // branch.
        if (v.getId() == R.id.title_print_btn && fragment.editMode && fragment.selectedItems != null) {
            IsGraspList.Data grasp = fragment.data.getList().get(position);
            // selected is the new state: a lesson not yet in the set is added and reported as
            // true, and one already there is removed and reported as false.
            boolean selected = !fragment.selectedItems.contains(grasp);
            if (selected) {
                fragment.selectedItems.add(grasp);
            } else {
                fragment.selectedItems.remove(grasp);
            }
            holder.printButton.setSelected(selected);
            if (fragment.listListener != null) {
                fragment.listListener.onSelectedChange(fragment.type, grasp, selected);
            }
        } else if (fragment.playEnabled) {
            adapter.notifyItemClick(position);
        }
    }
}
