/*
 * Parses one bundled SVGA animation asset and hands the entity to callers through a singleton that
 * is created lazily. The result is held only weakly. It is reused while something else keeps it
 * alive and parsed again after it has been collected. A call made while a parse is running does
 * not start a second parse; it is kept as the single pending listener.
 */
package com.syvatro.live.control.others;

import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.syvatro.live.util.KLog;

import java.lang.ref.WeakReference;

public class SvgaInstance {

    /**
     * Holder idiom: the instance is created on the first call to getInstance.
     */
    private static class InstanceHolder {
        private static final SvgaInstance instance = new SvgaInstance();
    }


    public static SvgaInstance getInstance() {
        return InstanceHolder.instance;
    }


    private WeakReference<SVGAVideoEntity> cachedEntity;
    private boolean loading;
    private OnSvgaLoadedListener pendingListener;

    public interface OnSvgaLoadedListener {
        void onLoaded(SVGAVideoEntity entity);
    }

    /**
     * A live cached entity answers at once. Otherwise, a load already in progress stores callback
     * as pending and replaces any earlier pending one. Otherwise, a new parse starts. On success,
     * both the callback that started the parse and the pending one receive the entity. On error,
     * neither is called and the pending listener is dropped.
     */
    public void loadXpointGotSvga(Context context,final OnSvgaLoadedListener callback) {
        // 已有缓存直接返回
        SVGAVideoEntity cached = cachedEntity != null ? cachedEntity.get() : null;
        if (cached != null) {
            if (callback != null) callback.onLoaded(cached);
            return;
        }
        // 正在加载中避免重复
        if (loading) {
            pendingListener = callback;
            return;
        }
        loading = true;
        SVGAParser parser = new SVGAParser(context.getApplicationContext());
        parser.decodeFromAssets("anim/xpoint_got.svga",new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                loading = false;
                cachedEntity = new WeakReference<>(videoItem);
                if (callback != null) callback.onLoaded(videoItem);
                if (pendingListener != null) {
                    pendingListener.onLoaded(videoItem);
                    pendingListener = null;
                }
            }

            @Override
            public void onError() {
                loading = false;
                pendingListener = null;
                KLog.e("SvgaInstance","xpoint anim error");
            }
        });
    }
}
