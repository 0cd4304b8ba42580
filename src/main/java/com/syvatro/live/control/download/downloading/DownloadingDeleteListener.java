/*
 * Runs on the delete confirmation's positive button, then works on the activity's adapter and
 * views in a fixed order: delete from the queue, post the event, redraw.
 */
package com.syvatro.live.control.download.downloading;

import android.content.DialogInterface;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.download.DownloadHelper;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.util.KDialog;

/**
 * Confirmed: the selected lessons leave the download queue with their files, and the list and its
 * counts follow.
 */
class DownloadingDeleteListener extends KDialog.ButtonCallback {
    private final DownloadingActivity activity;

    DownloadingDeleteListener(DownloadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        // The data and the selection states are passed side by side, so they must stay
        // index-aligned.
        DownloadHelper.getInstance().deleteDownloadingSelected(activity.adapter.getData(), activity.adapter.getSelectedStates());
        RxBus.getInstance().post(new RxEvents.DownloadingDeleteEvent(activity.toString()));
        // The redraw comes after the helper has changed the data, so the empty tips and the manage
        // text see the new count.
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyTips();
        activity.setManageText();
    }
}
