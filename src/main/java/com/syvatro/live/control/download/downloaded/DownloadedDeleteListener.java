/*
 * On the positive button of the delete dialog, deletes the lessons flagged in the adapter and
 * posts a delete event on the bus. It then redraws the list and the activity's manage text.
 */
package com.syvatro.live.control.download.downloaded;

import android.content.DialogInterface;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.download.DownloadHelper;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.util.KDialog;

/**
 * Confirmed: the selected lessons and their files are deleted; the download list and the
 * curriculum's screens hear of it.
 */
class DownloadedDeleteListener extends KDialog.ButtonCallback {
    private final DownloadedActivity activity;

    DownloadedDeleteListener(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        // The adapter's own data and flag lists go in, matched by index.
        DownloadHelper.getInstance().deleteDownloadedSelected(activity.adapter.getData(), activity.adapter.getSelectedStates());
        // The event carries the download type, the curriculum id and this activity's string form.
        RxBus.getInstance().post(new RxEvents.DownloadedDeleteEvent(activity.downloadType, activity.curriculumId, activity.toString()));
        activity.adapter.notifyDataSetChanged();
        activity.onDataChanged();
        activity.setManageText();
    }
}
