/*
 * Shows one image as a single-page scene. initResourceUrl stores the given URL with a fixed resize
 * query appended, and loadScene reports success only if that URL starts with http. loadPage(0)
 * starts one image load at a time, guarded by the loading flag. The loaded image is copied into a
 * new bitmap and passed with its size to the page listener. Failures retry up to MAX_RETRY_COUNT
 * times before a null drawable of size 0x0 is reported.
 */
package com.syvatro.live.control.bo2o.whiteboard.sceneModel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvatro.live.MainApplication;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.ImageLoadListener;
import com.syvatro.live.util.KLog;

/**
 * <p>文件描述：单张图片的场景model<p>
 */
public class KImageSceneModel extends KSceneBaseModel {
    private static final String TAG = "KImageSceneModel";

    /**
     * 图片的实际宽度，这个值不一定是页面宽度
     */
    private int imageWidth = 0;

    /**
     * 图片的实际高度，这个值不一定是页面高度。
     */
    private int imageHeight = 0;

    /**
     * 是否正在加载图片
     */
    private boolean loading = false;

    /**
     * 重试次数
     */
    private int retryCount = 0;

    /**
     * 构造函数
     */
    private KImageSceneModel() {
        mSceneType = 101;
    }

    /**
     * 创建对象
     *
     * @return 返回对象
     */
    @NonNull
    public static KImageSceneModel create() {
        return new KImageSceneModel();
    }

    /**
     * 解析资源URL
     */
    @Override
    public void initResourceUrl(String resourceId, String orgUrl) {
        // resourceId is not stored, so mResourceId stays unset for this scene. Because the query
        // is always appended, the URL is never empty afterwards. A null orgUrl becomes a string
        // beginning with null and then fails the http prefix check.
        mResourceUrl = orgUrl + "?x-oss-process=image/resize,w_1920,h_1080";
    }

    /**
     * 是否存在Url
     *
     * @return 资源url是否为http地址
     */
    private boolean hasHttpUrl() {
        // This is a prefix check only, so https URLs pass and relative or local paths fail.
        return !TextUtils.isEmpty(mResourceUrl) && mResourceUrl.startsWith("http");
    }

    /**
     * 加载图片资源
     */
    private void loadImageResource() {
        GlideLoader.get(MainApplication.getApplication()).loadImage(mResourceUrl, DiskCacheStrategy.ALL, new ImageLoadListener() {
            @Override
            public boolean onComplete(Drawable resource, String dataSource) {

                //加载结束
                loading = false;
                //重置计数器
                retryCount = 0;

                Drawable newDrawable = null;
                if (resource != null) {
                    // The sizes are kept in fields. When resource is null they are not updated, so
                    // the listener gets the sizes from any earlier load together with a null
                    // drawable.
                    imageWidth = resource.getIntrinsicWidth();
                    imageHeight = resource.getIntrinsicHeight();
                    //赋值给新的对象，避免因图片资源的状态没有走到DC层，而导致场景中的图片重绘出错的问题
                    Bitmap bitmap = null;
                    try {
                        //判断边框的透明颜色，如果没有透明则用RGB_565，提高效率
                        Bitmap.Config config = resource.getOpacity() != PixelFormat.OPAQUE ?
                                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                        // Drawing into a new bitmap gives the listener its own drawable. Opaque
                        // images use RGB_565 at half the memory of ARGB_8888.
                        bitmap = Bitmap.createBitmap(imageWidth, imageHeight, config);
                        Canvas canvas = new Canvas(bitmap);
                        resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        resource.draw(canvas);
                        newDrawable = new BitmapDrawable(MainApplication.getApplication().getResources(), bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mLoadScenePageListener != null) {
                    mLoadScenePageListener.onLoadScenePageComplete(mSceneIndex, mPageIndex,
                            newDrawable, imageWidth, imageHeight);
                }
                return false;
            }

            @Override
            public boolean onException(Exception e, String dataSource) {
                KLog.w(TAG, "load image resource fail: " + mResourceUrl);
                //加载图片失败了,尝试重新加载
                retryCount++;
                // loading stays true through the retries, so loadPage calls made meanwhile return
                // true without starting a second load. With MAX_RETRY_COUNT of 3 that allows four
                // attempts in total.
                if (retryCount <= MAX_RETRY_COUNT) {
                    KLog.i(TAG, "re-load image resource for " + retryCount + "'st time");
                    loadImageResource();
                } else {
                    //重试了N次，还是失败，就通知场景失败
                    loading = false;
                    retryCount = 0;
                    if (mLoadScenePageListener != null) {
                        mLoadScenePageListener.onLoadScenePageComplete(mSceneIndex, mPageIndex,
                                null, 0, 0);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 加载场景
     */
    @Override
    public boolean loadScene() {
        // Validity depends only on the URL prefix. Nothing is fetched here, so every callback
        // fires synchronously within this call.
        boolean valid = hasHttpUrl();

        if (mLoadSceneListener != null) {
            mLoadSceneListener.onLoadSceneBegin(mSceneIndex, mSceneType);

            if (valid) {
                mLoadSceneListener.onLoadSceneProgress(mSceneIndex, 1, 1);
            }

            //场景加载结束
            mLoadSceneListener.onLoadSceneComplete(mSceneIndex, valid);
        }
        return valid;
    }

    /**
     * 前一页、后一页都为false
     */
    @Override
    public boolean nextPage() {
        return false;
    }

    /**
     * 前一页、后一页都为false
     */
    @Override
    public boolean prevPage() {
        return false;
    }

    /**
     * 暂时不处理
     */
    @Override
    public void enterScene() {

    }

    /**
     * 暂时不处理
     */
    @Override
    public void leaveScene() {

    }

    /**
     * 加载当前页面
     *
     * @param pageIndex 页码
     */
    @Override
    public boolean loadPage(int pageIndex) {
        //因为目前仅有一页，故pageIndex只能为0，其他情况为非法
        if (pageIndex != 0) {
            // Only page 0 exists. Any other index fails with no listener calls at all.
            return false;
        }

        //检查图片url是否可用
        if (!hasHttpUrl()) {
            return false;
        }

        //检验是否在加载中，避免同时加载多次
        if (loading) {
            // A call during an active load returns true without a second begin notification; the
            // pending load's completion serves both calls.
            return true;
        }

        //设置状态
        loading = true;

        //通知开始加载图片了
        if (mLoadScenePageListener != null) {
            // Begin is sent once per load chain, not again for each retry.
            mLoadScenePageListener.onLoadScenePageBegin(mSceneIndex, mPageIndex);
        }

        //加载
        loadImageResource();
        return true;
    }
}
