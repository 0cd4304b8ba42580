// Stand-in for the SVGA animation library's view: an ImageView that shows its drawable as it is and
// plays no animation; with nothing to draw, an animation of a set number of loops ends at once and
// its callback hears onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.opensource.svgaplayer.utils.SVGARange;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int loops;
    private SVGACallback callback;

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation(SVGARange range, boolean reverse) {
        SVGACallback told = callback;
        if (loops > 0 && told != null) {
            post(told::onFinished);
        }
    }

    public void stopAnimation(boolean clear) {
    }
}
