/*
 * Receives the outcome of a GlideLoader load: the failure, or the finished drawable.
 */
package com.syvatro.live.common.glide;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {
    boolean onException(Exception e, String url);
    boolean onComplete(Drawable drawable, String url);
}
