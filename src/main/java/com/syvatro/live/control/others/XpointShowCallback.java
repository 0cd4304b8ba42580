package com.syvatro.live.control.others;

import android.app.Activity;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.syvatro.live.util.DialogUtil;

import java.lang.ref.WeakReference;

/**
 * Shows the reward dialog once its animation is loaded, if the activity is still there; without
 * the animation nothing is shown.
 */
class XpointShowCallback implements SVGAParser.ParseCompletion {

    private final WeakReference<Activity> hostRef;
    private final int point;
    private final String desc;

    XpointShowCallback(WeakReference<Activity> hostRef, int point, String desc) {
        this.hostRef = hostRef;
        this.point = point;
        this.desc = desc;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Activity host = hostRef.get();
        if (host != null && DialogUtil.canShowDialog(host)) {
            new XpointGotDialog(host, point, desc, videoItem).show();
        }
    }

    @Override
    public void onError() {
    }
}
