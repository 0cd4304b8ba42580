/*
 * Puts one page of class reports into the shortcut screen's adapter, and leaves paging, refresh
 * state and errors to the base callback.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import com.syvatro.live.domain.curriculum.zboodetail.ZbooLeopardList;

/**
 * A page of the curriculum's class reports.
 */
class HomeworkCallback extends ShortcutCallback<ZbooLeopardList> {

    HomeworkCallback(ZbooCurriculumShortcutActivity activity, int loadStyle) {
        super(activity, loadStyle);
    }

    @Override
    int show(ZbooLeopardList data) {
        // A first load or refresh replaces the reports; only load-more (3) appends to them.
        if (loadStyle != 3) activity.adapter.getReports().clear();
        activity.adapter.getReports().addAll(data.getZbooLeopardEntities());
        return data.getZbooLeopardEntities().size();
    }
}
