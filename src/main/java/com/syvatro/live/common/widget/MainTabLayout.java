package com.syvatro.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * One tab of the main screen's bottom bar. Its children follow its selected state; startAnim gives a
 * short bounce when the tab is chosen.
 */
public class MainTabLayout extends LinearLayout {

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void startAnim() {
        ScaleAnimation bounce = new ScaleAnimation(0.85f, 1f, 0.85f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setDuration(200);
        startAnimation(bounce);
    }
}
