/*
 * Clickable text span that forwards clicks to a supplied View.OnClickListener, while TouchableSpan
 * draws colours and the pressed state. The constructors choose colours, underline and text size;
 * the one-argument form uses the app theme colours.
 */
package com.syvatro.live.common.widget.textview.clickablespan;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;

public class CustomClickSpan extends TouchableSpan implements View.OnClickListener {

    private final View.OnClickListener listener;
    /**
     * Read once when the class loads, so the application returned by
     * MainApplication.getApplication() must exist before this class is first used.
     */
    private static final int themeColor = MainApplication.getApplication().getResources().getColor(R.color.theme_color);
    private static final int pressBgColor = MainApplication.getApplication().getResources().getColor(R.color.theme_press_bg_color);

    public CustomClickSpan(OnClickListener listener) {
        // Normal and pressed text share one colour; only the background changes on press.
        super(themeColor, themeColor, pressBgColor);
        this.listener = listener;
    }

    public CustomClickSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, OnClickListener listener) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor);
        this.listener = listener;
    }

    public CustomClickSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, OnClickListener listener, boolean underline) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor, underline);
        this.listener = listener;
    }

    public CustomClickSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, OnClickListener listener, int textSize) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor);
        this.listener = listener;
        // updateDrawState passes this to TextPaint.setTextSize, so it is in pixels; 0 or less
        // keeps the surrounding text size.
        setTextSize(textSize);
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        // VdsAgent is notified first; a null listener makes the click do nothing else.
        VdsAgent.onClick(this, widget);
        if(listener !=null){
            listener.onClick(widget);
        }
    }
}
