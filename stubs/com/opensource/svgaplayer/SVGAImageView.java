// Stand-in for the SVGA animation library's view: an ImageView that shows its drawable as it is and
// plays no animation.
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

    public void setLoops(int loops) {
    }

    public void setCallback(SVGACallback callback) {
    }

    public void startAnimation(SVGARange range, boolean reverse) {
    }

    public void stopAnimation(boolean clear) {
    }
}
