// Stand-in for the animated-WebP integration's frame transformation: as no WebpDrawable is ever decoded
// here, it hands the resource back as it is.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * Returns the resource unchanged, unlike the library, which applies the bitmap transformation to
 * each frame.
 */
public class WebpDrawableTransformation implements Transformation<WebpDrawable> {
    private final Transformation<Bitmap> frameTransformation;

    public WebpDrawableTransformation(Transformation<Bitmap> frameTransformation) {
        this.frameTransformation = frameTransformation;
    }

    @Override
    public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        frameTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebpDrawableTransformation
                && frameTransformation.equals(((WebpDrawableTransformation) o).frameTransformation);
    }

    @Override
    public int hashCode() {
        return frameTransformation.hashCode();
    }
}
