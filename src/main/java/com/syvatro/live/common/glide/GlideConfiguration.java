/*
 * Sets app-wide Glide defaults: a disk cache in the app's image cache directory, and
 * RGB_565-preferring decoding without hardware bitmaps. The excluded OkHttp module is not
 * registered, and manifest parsing is off, so only modules declared through annotations apply.
 */
package com.syvatro.live.common.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.Excludes;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.StoragePathUtil;

import java.io.File;

@Excludes(OkHttpLibraryGlideModule.class)
@GlideModule
public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        String dir = StoragePathUtil.getImageCacheDir(context);
        File file = new File(dir);
        // If the directory can't be created, the failure is only logged and the cache is still
        // pointed at that path.
        if (!file.exists()) {
            if(!file.mkdirs()){
                KLog.e("GlideConfiguration", " create cache dir failed ");
            }
        }
        // 307200 * 1024 = 314,572,800 bytes, which is 300 MiB.
        builder.setDiskCache(new DiskLruCacheFactory(dir, 307200 * 1024));
        // PREFER_RGB_565 decodes opaque images at 2 bytes per pixel instead of 4, and falls back
        // to ARGB_8888 when the image has alpha.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
