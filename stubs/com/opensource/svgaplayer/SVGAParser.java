// Stand-in for the SVGA animation library's parser: there is no SVGA decoder here, so a decode reads
// the asset and answers onComplete with an animation that draws nothing, or onError when the asset
// can't be read.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        try (InputStream in = context.getAssets().open(name)) {
            while (in.read() != -1) {
                // the whole file is read, as a decoder would
            }
        } catch (IOException e) {
            callback.onError();
            return;
        }
        callback.onComplete(new SVGAVideoEntity());
    }
}
