/*
 * Process-wide singleton that decodes the reward SVGA asset from assets once and hands callers the
 * cached result afterwards.
 */
package com.syvatro.live.control.others;

import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Loads the reward animation once and keeps it; later loads are answered from memory.
 */
class XpointResourceLoader {

    private static final XpointResourceLoader INSTANCE = new XpointResourceLoader();
    /**
     * The entity stays null until the first decode succeeds, and it is kept for as long as the
     * process lives.
     */
    private SVGAVideoEntity videoItem;

    static XpointResourceLoader getInstance() {
        return INSTANCE;
    }

    void load(Context context, final SVGAParser.ParseCompletion completion) {
        // A cached entity answers at once, on the caller's thread, and no parser is created.
        if (videoItem != null) {
            completion.onComplete(videoItem);
            return;
        }
        new SVGAParser(context).decodeFromAssets("xpoint_got.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity item) {
                // The entity is cached before the caller is told, so a load that starts during
                // this callback already hits the cache.
                videoItem = item;
                completion.onComplete(item);
            }

            @Override
            public void onError() {
                // Errors are not cached, so the next load tries to decode the asset again.
                completion.onError();
            }
        });
    }
}
