package com.syvatro.live.control.bo2o.h5;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The courseware web view as placed in a layout (activity_courseware).
 */
public class BO2OCourseH5WebViewFix extends BO2OCourseH5WebView {

    public BO2OCourseH5WebViewFix(Context context) {
        super(context);
    }

    public BO2OCourseH5WebViewFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
