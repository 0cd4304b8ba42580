/*
 * Integer codes stored in a record's state field, grouped by tens: 0 and 1 for active and
 * finished, 10 to 12 for pauses, and 20 to 23 for failures. The helpers test which group a code
 * belongs to and turn a failure code into a localized message.
 */
package com.syvatro.live.control.download;

import android.content.Context;

import com.syvatro.live.R;

public class DownloadState {

    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_SUCCESS = 1;

    public static final int STATE_PAUSE_BY_USER = 10;
    public static final int STATE_PAUSE_BY_NET = 11;
    public static final int STATE_PAUSE_BY_INTERRUPT = 12;

    public static final int STATE_FAIL_BY_NET = 20;
    public static final int STATE_FAIL_BY_SD_UNMOUNTED = 21;
    public static final int STATE_FAIL_BY_SD_FULL = 22;
    public static final int STATE_FAIL_BY_OTHERS = 23;

    /**
     * Any code other than the three specific failure codes, including codes that are not failures,
     * returns the generic message.
     */
    public static String getFailedReason(Context context, int state) {
        if(state == STATE_FAIL_BY_NET){
            return context.getString(R.string.download_failed_by_net);
        } else if(state == STATE_FAIL_BY_SD_UNMOUNTED){
            return context.getString(R.string.download_failed_by_sd_unmount);
        } else if(state == STATE_FAIL_BY_SD_FULL){
            return context.getString(R.string.download_failed_by_sd_full);
        } else{
            return context.getString(R.string.download_failed_by_others);
        }
    }

    public static boolean isSuccess(int state){
        return state == STATE_SUCCESS;
    }

    public static boolean isFailed(int state){
        return state == STATE_FAIL_BY_NET || state == STATE_FAIL_BY_OTHERS || state == STATE_FAIL_BY_SD_FULL || state == STATE_FAIL_BY_SD_UNMOUNTED;
    }

    public static boolean isPause(int state){
        return state == STATE_PAUSE_BY_INTERRUPT || state == STATE_PAUSE_BY_NET || state == STATE_PAUSE_BY_USER;
    }

    public static boolean isDownloading(int state){
        return state == STATE_DOWNLOADING;
    }

}
