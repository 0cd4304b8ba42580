package com.syvatro.live.common.widget.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The pull-to-refresh header of the app's lists: an arrow, a spinner and a status line.
 */
public class CustomHeader extends ClassicsHeader {

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
