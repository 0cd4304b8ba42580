package com.syvatro.live.util;

import android.view.View;

/**
 * Sizes of views that are not laid out yet.
 */
public class ViewUtil {

    /**
     * Measures a view that has not been displayed, with no size limit: {width, height}.
     */
    public static int[] unDisplayViewSize(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
