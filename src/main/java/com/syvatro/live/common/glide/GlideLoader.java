/*
 * Wraps a Glide request manager to show network or resource images in an ImageView, or to preload
 * them into the cache, and reports the outcome to an ImageLoadListener. A static get call binds a
 * new loader to a context, activity, fragment or view. The public display and load methods turn
 * resource ids into URIs, or ask ImageUrlBuilder for a resized URL, and then pass the work to
 * displayUrl or preloadUrl. Those two build either a single request, or a resized request whose
 * failure starts a second request for the original URL. Only the last request in the chain reports
 * a failure to the listener.
 */
package com.syvatro.live.common.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.util.KLog;

public class GlideLoader {

    /**
     * Upper bound applied to both the width and the long-side value before it goes into a resize
     * URL; for example, 3000 becomes 1920.
     */
    public static final int MAX_WIDTH = 1920;
    public static final int MAX_HEIGHT = 1920;

    /**
     * The presets are shared static instances and the setters change them in place, so altering
     * one changes it for every later caller that passes it.
     */
    public static DisplayImageOptions DEFAULT_OPTIONS_AVATAR = new DisplayImageOptions(R.drawable.avatar_loading, R.drawable.avatar_loading, R.drawable.avatar_loading);

    /**
     * Decodes as GIF with transparent placeholders; RESOURCE keeps only the decoded result on
     * disk, and the default loop count of -1 loops forever.
     */
    public static DisplayImageOptions DEFAULT_OPTIONS_GIF = new DisplayImageOptions().setIsGif(true).setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public static DisplayImageOptions DEFAULT_OPTIONS_NORMAL = new DisplayImageOptions(R.drawable.image_loading, R.drawable.image_loading, R.drawable.image_loading);

    public static DisplayImageOptions DEFAULT_OPTIONS_RESOURCE = new DisplayImageOptions().setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public static DisplayImageOptions DEFAULT_OPTIONS_TRANSPARENT = new DisplayImageOptions(R.drawable.transparent, R.drawable.transparent, R.drawable.transparent);

    /**
     * NONE keeps these loads out of the disk cache; the placeholders stay transparent.
     */
    public static DisplayImageOptions DEFAULT_OPTIONS_DISK_NONE = new DisplayImageOptions().setDiskCacheStrategy(DiskCacheStrategy.NONE);

    /**
     * Request manager from GlideApp.with. When it is null, every load and clear call returns
     * without doing anything and without calling a listener.
     */
    private GlideRequests requests;

    private GlideLoader(GlideRequests glideRequests) {
        requests = glideRequests;
        if (requests == null) {
            KLog.e("GlideLoader", "glideRequests null");
        }
    }

    /**
     * Builds and starts the request for an ImageView. uri is loaded first; when err is non-empty,
     * err is loaded only if uri fails. Returns early, with no listener call, when the manager or
     * the view is null.
     */
    private void displayUrl(String uri, String err, final ImageView view,
                            DisplayImageOptions oldOptions,
                            final ImageLoadListener loadListener) {
        if (requests == null || view == null) {
            return;
        }

        KLog.d("GlideLoader", "display url: " + uri + "   err:" + err);

        DisplayImageOptions options;
        // Null options become a fresh instance: transparent images, ALL disk caching, static
        // decoding and view-sized loading.
        if (oldOptions == null) {
            options = new DisplayImageOptions();
        } else {
            options = oldOptions;
        }
        BaseRequestOptions requestOptions = new RequestOptions();

        // For each of the three images, a Drawable on the options wins over the resource id. The
        // placeholder shows while loading, the fallback when the model is null, and the error
        // image when loading fails.
        if (options.getImageDrawableOnLoading() == null) {
            requestOptions.placeholder(options.getImageResOnLoading());
        } else {
            requestOptions.placeholder(options.getImageDrawableOnLoading());
        }

        if (options.getImageDrawableForEmptyUri() == null) {
            requestOptions.fallback(options.getImageResForEmptyUri());
        } else {
            requestOptions.fallback(options.getImageDrawableForEmptyUri());
        }
        if (options.getImageDrawableOnFail() == null) {
            requestOptions.error(options.getImageResOnFail());
        } else {
            requestOptions.error(options.getImageDrawableOnFail());
        }
        requestOptions.diskCacheStrategy(options.getDiskCacheStrategy());
        RequestListener<Drawable> normalListener = null;
        RequestListener<GifDrawable> gifListener = null;

        // Only the listener pair that matches the asGif-or-plain choice below is built; the other
        // pair stays null.
        if (options.isShownAsGif()) {

            gifListener = new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {

                    KLog.d("GlideLoader", "display fail  " + o);
                    if (loadListener != null) {
                        loadListener.onException(e, o == null ? null : o.toString());
                    }
                    // Returning false lets Glide go on and show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                    // Loop count comes from the options and is set before start, so -1 gives an
                    // endless loop and 3 plays three times.
                    resource.setLoopCount(options.getGifTimes());
                    resource.start();
                    if (loadListener != null) {
                        loadListener.onComplete(resource, model == null ? null : model.toString());
                    }
                    // Returning false lets Glide still put the drawable into the ImageView.
                    return false;
                }
            };
        } else {
            normalListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    KLog.d("GlideLoader", "display fail  " + o);
                    if (loadListener != null) {
                        loadListener.onException(e, o == null ? null : o.toString());
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {

                    if (options.isShownAsGif() && resource instanceof GifDrawable) {
                        GifDrawable gif = (GifDrawable) resource;
                        gif.setLoopCount(options.getGifTimes());
                        gif.start();
                    }
                    if (loadListener != null) {
                        loadListener.onComplete(resource, model == null ? null : model.toString());
                    }
                    return false;
                }
            };
        }

        // With no err URL there is one request. With one, uri is the primary request and err is
        // handed to error() as its retry.
        if (TextUtils.isEmpty(err)) {
            // override(Integer.MIN_VALUE) is Glide's SIZE_ORIGINAL, so original options decode at
            // the image's own pixel size instead of the view's.
            if (options.isOriginal()) {
                if (options.isShownAsGif()) {
                    requests.asGif().load(uri).apply(requestOptions).override(Integer.MIN_VALUE).listener(gifListener).into(view);
                } else {
                    requests.load(uri).apply(requestOptions).override(Integer.MIN_VALUE).listener(normalListener).into(view);
                }
            } else {
                if (options.isShownAsGif()) {
                    requests.asGif().load(uri).apply(requestOptions).listener(gifListener).into(view);
                } else {
                    requests.load(uri).apply(requestOptions).listener(normalListener).into(view);
                }
            }
        } else {
            //先加载缩放后的地址，失败时改用原地址
            RequestListener<Drawable> beforeNormalListener = null;
            // These primary listeners report success but only log a failure. The caller therefore
            // hears of a failure once, from the err request's listener, and never for the resized
            // attempt alone.
            RequestListener<GifDrawable> beforeGifListener = null;
            if (options.isShownAsGif()) {
                beforeGifListener = new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean b) {

                        resource.setLoopCount(options.getGifTimes());
                        resource.start();
                        if (loadListener != null) {
                            loadListener.onComplete(resource, model == null ? null : model.toString());
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                        // Returning false lets Glide start the request passed to error().
                        KLog.d("GlideLoader", "display fail  " + o);
                        return false;
                    }
                };
            } else {
                beforeNormalListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {

                        KLog.d("GlideLoader", "display fail  " + o);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {
                        if (options.isShownAsGif() && resource instanceof GifDrawable) {
                            GifDrawable gif = (GifDrawable) resource;
                            gif.setLoopCount(options.getGifTimes());
                            gif.start();
                        }
                        if (loadListener != null) {
                            loadListener.onComplete(resource, model == null ? null : model.toString());
                        }
                        return false;
                    }
                };
            }
            if (options.isOriginal()) {
                //原图
                if (options.isShownAsGif()) {
                    // Glide starts the builder given to error() only after this request fails.
                    // That builder reuses the same placeholders and cache strategy but has no
                    // override, so it is sized to the view.
                    requests.asGif().load(uri).apply(requestOptions)
                            .override(Integer.MIN_VALUE)
                            .listener(beforeGifListener)
                            .error(requests.asGif().load(err).apply(requestOptions).listener(gifListener))
                            .into(view);
                } else {

                    requests.load(uri).apply(requestOptions)
                            .override(Integer.MIN_VALUE)
                            .listener(beforeNormalListener)
                            .error(requests.load(err).apply(requestOptions).listener(normalListener))
                            .into(view);
                }
            } else {
                //压缩过的图
                if (options.isShownAsGif()) {
                    requests.asGif().load(uri).apply(requestOptions)
                            .listener(beforeGifListener)
                            .error(requests.asGif().load(err).apply(requestOptions).listener(gifListener))
                            .into(view);
                } else {
                    requests.load(uri).apply(requestOptions)
                            .listener(beforeNormalListener)
                            .error(requests.load(err).apply(requestOptions).listener(normalListener))
                            .into(view);
                }
            }
        }
    }

    private static String resourceUri(int resId) {
        return Uri
                .parse("android.resource://" + MainApplication.getApplication().getPackageName() + "/" + resId)
                .toString();
    }

    /**
     * Loads without a view, at original size, so the result lands in Glide's caches. Uses the same
     * primary-then-err chain as displayUrl, but with no placeholders, GIF handling or listener
     * call when the manager is null.
     */
    private void preloadUrl(String uri, String err, DiskCacheStrategy diskCacheStrategy, final ImageLoadListener loadListener) {
        if (requests == null) {
            return;
        }

        KLog.d("GlideLoader", "load url: " + uri + "   err:" + err);
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(diskCacheStrategy);

        // Reports both outcomes; used as the only request, or as the err retry.
        RequestListener<Drawable> normalListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                KLog.d("GlideLoader", "load fail " + o);
                if (loadListener != null) {
                    loadListener.onException(e, o == null ? null : o.toString());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {
                if (loadListener != null) {
                    loadListener.onComplete(resource, model == null ? null : model.toString());
                }
                return false;
            }
        };
        if (TextUtils.isEmpty(err)) {
            requests.load(uri).apply(options).listener(normalListener).preload();
        } else {

            RequestListener<Drawable> beforeNormalListener = new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {

                    if (loadListener != null) {
                        loadListener.onComplete(resource, model == null ? null : model.toString());
                    }
                    return false;
                }

                // Only logs, so a failed resized preload is reported once, by the err request.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    KLog.d("GlideLoader", "load fail " + o);
                    return false;
                }
            };

            //压缩过的图
            requests.load(uri).apply(options)
                    .listener(beforeNormalListener)
                    .error(requests.load(err).apply(options).listener(normalListener))
                    .preload();
        }
    }

    /**
     * Cancels any load Glide holds for the view and releases its resource.
     */
    public void clearView(View view) {
        if (requests == null) {
            return;
        }
        requests.clear(view);
    }

    public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        displayImage(uri, view, options, null);
    }

    public void displayImage(String uri, ImageView view, DisplayImageOptions options,
                             final ImageLoadListener loadListener) {
        // Passes no err URL, so there is a single request and no retry.
        displayUrl(uri, null, view, options, loadListener);
    }

    public void displayImage(int resId, ImageView view, DisplayImageOptions options) {
        // The resource id becomes a URI and then follows the same path as a URL string.
        displayImage(resourceUri(resId), view, options);
    }

    public void displayImage(int resId, ImageView view, DisplayImageOptions options, final ImageLoadListener loadListener) {
        displayImage(resourceUri(resId), view, options, loadListener);
    }

    public void displayImageWithLongSide(String url, int size, ImageView iv, DisplayImageOptions options) {
        displayImageWithLongSide(url, size, iv, options, null);
    }

    /**
     * Caps size at MAX_WIDTH and asks for a long-side resized URL; for example, size 2400 becomes
     * l_1920. If the builder returns an empty or identical string (null input, unsupported host,
     * GIF), the URL is shown directly. Otherwise the resized URL is tried first and the original
     * is the retry.
     */
    public void displayImageWithLongSide(String url, int size, ImageView iv, DisplayImageOptions options, final ImageLoadListener loadListener) {
        String urlWebp = ImageUrlBuilder.buildUrlWithLongSide(url, Math.min(size, MAX_WIDTH));
        if (!TextUtils.isEmpty(urlWebp) && !urlWebp.equals(url)) {
            //按照长边计算
            displayUrl(urlWebp, url, iv, options, loadListener);
        } else {
            displayImage(url, iv, options, loadListener);
        }
    }

    public void displayImageWithWidth(String url, int w, ImageView iv, DisplayImageOptions options) {
        displayImageWithWidth(url, w, iv, options, null);
    }

    /**
     * Same choice as the long-side variant but with a w_ width value. A width of 0 or less adds no
     * size, yet still yields a changed URL, so the retry path is used.
     */
    public void displayImageWithWidth(String url, int w, ImageView iv, DisplayImageOptions options, final ImageLoadListener loadListener) {
        String urlWebp = ImageUrlBuilder.buildUrlWithWidth(url, Math.min(w, MAX_WIDTH));
        if (!TextUtils.isEmpty(urlWebp) && !urlWebp.equals(url)) {
            //按照宽度计算
            displayUrl(urlWebp, url, iv, options, loadListener);
        } else {
            displayImage(url, iv, options, loadListener);
        }
    }

    /**
     * Preloads a single request with no retry URL.
     */
    public void loadImage(String url, DiskCacheStrategy diskCacheStrategy, final ImageLoadListener loadListener) {
        preloadUrl(url, null, diskCacheStrategy, loadListener);
    }

    /**
     * Width-capped preload that keeps the original URL as the retry, deciding the same way as
     * displayImageWithWidth.
     */
    public void loadImageWithWidth(String url, int w, DiskCacheStrategy diskCacheStrategy, final ImageLoadListener loadListener) {
        String urlWebp = ImageUrlBuilder.buildUrlWithWidth(url, Math.min(w, MAX_WIDTH));
        if (!TextUtils.isEmpty(urlWebp) && !urlWebp.equals(url)) {
            //按照宽度计算
            preloadUrl(urlWebp, url, diskCacheStrategy, loadListener);
        } else {
            preloadUrl(url, null, diskCacheStrategy, loadListener);
        }
    }

    /**
     * Clears Glide's disk cache for the whole app; Glide requires this call to be made off the
     * main thread.
     */
    public static void clearDiskCache() {
        Glide.get(MainApplication.getApplication()).clearDiskCache();
    }

    /**
     * Each get returns a new loader whose requests follow the lifecycle of the given scope, as
     * Glide's with() does.
     */
    public static GlideLoader get(Context context) {
        return new GlideLoader(GlideApp.with(context));
    }

    public static GlideLoader get(Activity activity) {
        return new GlideLoader(GlideApp.with(activity));
    }

    public static GlideLoader get(Fragment fragment) {
        return new GlideLoader(GlideApp.with(fragment));
    }

    public static GlideLoader get(androidx.fragment.app.Fragment fragment) {
        return new GlideLoader(GlideApp.with(fragment));
    }

    public static GlideLoader get(View view) {
        return new GlideLoader(GlideApp.with(view));
    }

    public static GlideLoader get(FragmentActivity activity) {
        return new GlideLoader(GlideApp.with(activity));
    }
}
