package cn.welvitor.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds the video view and its touch layer; the player resizes it when entering or
 * leaving full screen.
 */
public class PlayerHolderLayout extends FrameLayout {

    public PlayerHolderLayout(Context context) {
        super(context);
    }

    public PlayerHolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
