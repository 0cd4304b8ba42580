/*
 * Holds per-request display settings that GlideLoader turns into Glide request options: the
 * loading, empty-model and error images, the disk cache strategy, whether to decode as GIF and its
 * loop count, and whether to load at the image's own size. Each image can be given as a resource
 * id or a Drawable, and a non-null Drawable wins over the id when the request is built. Most
 * setters return this so calls can be chained. The Drawable setters and setOriginal return void,
 * so they must be called on their own.
 */
package com.syvatro.live.common.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvatro.live.R;

public class DisplayImageOptions {
    /**
     * When true, GlideLoader sizes the request to the image itself rather than to the target view.
     */
    private boolean original = false;
    /**
     * All three image ids default to a transparent drawable, so nothing visible shows for loading,
     * empty or failed states unless one is set.
     */
    private int imageResOnLoading = R.drawable.transparent;
    private int imageResForEmptyUri = R.drawable.transparent;
    private int imageResOnFail = R.drawable.transparent;
    private Drawable imageDrawableOnLoading;
    private Drawable imageDrawableForEmptyUri;
    private Drawable imageDrawableOnFail;
    private boolean shownAsGif = false;
    /**
     * Passed to GifDrawable.setLoopCount: -1 loops forever, 0 uses the count stored in the file,
     * and a positive n plays n times.
     */
    private int gifTimes = -1;
    /**
     * ALL caches both the downloaded data and the decoded result on disk.
     */
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    
    public DisplayImageOptions(){
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getGifTimes() {
        return gifTimes;
    }

    public Drawable getImageDrawableForEmptyUri() {
        return imageDrawableForEmptyUri;
    }

    public Drawable getImageDrawableOnFail() {
        return imageDrawableOnFail;
    }

    public Drawable getImageDrawableOnLoading() {
        return imageDrawableOnLoading;
    }

    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }

    public int getImageResOnFail() {
        return imageResOnFail;
    }

    public int getImageResOnLoading() {
        return imageResOnLoading;
    }

    public boolean isOriginal() {
        return original;
    }

    public boolean isShownAsGif() {
        return shownAsGif;
    }

    public DisplayImageOptions setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
        return this;
    }

    public DisplayImageOptions setGifTimes(int gifTimes) {
        this.gifTimes = gifTimes;
        return this;
    }

    public void setImageDrawableForEmptyUri(Drawable imageDrawableForEmptyUri) {
        this.imageDrawableForEmptyUri = imageDrawableForEmptyUri;
    }

    public void setImageDrawableOnFail(Drawable imageDrawableOnFail) {
        this.imageDrawableOnFail = imageDrawableOnFail;
    }

    public void setImageDrawableOnLoading(Drawable imageDrawableOnLoading) {
        this.imageDrawableOnLoading = imageDrawableOnLoading;
    }

    public DisplayImageOptions setImageResForEmptyUri(int imageResForEmptyUri) {
        this.imageResForEmptyUri = imageResForEmptyUri;
        return this;
    }

    public DisplayImageOptions setImageResOnFail(int imageResOnFail) {
        this.imageResOnFail = imageResOnFail;
        return this;
    }

    public DisplayImageOptions setImageResOnLoading(int imageResOnLoading) {
        this.imageResOnLoading = imageResOnLoading;
        return this;
    }

    /**
     * True makes GlideLoader load with asGif, so a source that is not a GIF fails to decode and
     * shows the error image.
     */
    public DisplayImageOptions setIsGif(boolean shownAsGif) {
        this.shownAsGif = shownAsGif;
        return this;
    }
    
    public void setOriginal(boolean original) {
        this.original = original;
    }

    /**
     * Sets the three image ids together; the Drawables stay null and every other field keeps its
     * default.
     */
    public DisplayImageOptions(int imageResOnLoading, int imageResForEmptyUri, int imageResOnFail){
        this.imageResOnLoading = imageResOnLoading;
        this.imageResForEmptyUri = imageResForEmptyUri;
        this.imageResOnFail = imageResOnFail;
    }
}
