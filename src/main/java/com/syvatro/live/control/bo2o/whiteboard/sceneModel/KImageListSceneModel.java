/*
 * Shows a document as a list of page images whose URLs are fetched from the server by resource id.
 * loadPage checks the index against mPageCount and records it as mPageIndex. If the fetched list
 * already holds a URL for that page, it loads the image at once; otherwise it requests the list. A
 * successful list request loads the image, or polls again after 500 ms while the page is still
 * missing. Image and list failures are retried up to MAX_RETRY_COUNT times before the page
 * listener gets a null drawable. Image callbacks drop results for a page that is no longer
 * mPageIndex. List callbacks always act on the current mPageIndex. destroy cancels pending polls
 * and the latest list subscription.
 */
package com.syvatro.live.control.bo2o.whiteboard.sceneModel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvatro.live.MainApplication;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.ImageLoadListener;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.xiao.BO2OApi;
import com.syvatro.live.control.bo2o.whiteboard.common.PdfImagePageEntity;
import com.syvatro.live.util.KLog;

import java.util.ArrayList;

/**
 * <p>文件描述：图片列表的场景model<p>
 */
public class KImageListSceneModel extends KSceneBaseModel {
    private static final String TAG = "KImageListSceneModel";
    /**
     * 图片请求失败后已重试的次数
     */
    private int imageRetryCount = 0;
    /**
     * 获取pdf图片列表失败后已重试的次数
     */
    private int pageListRetryCount = 0;
    /**
     * 延时重新请求图片列表用的Handler
     */
    private Handler retryHandler = null;
    /**
     * 是否在请求pdf图片列表中，避免短时间内重复请求
     */
    private boolean requestingPageList = false;
    /**
     * API
     */
    private BO2OApi bo2oApi;

    /**
     * 请求图片列表的Subscriber
     */
    private BaseSubscriber pageListSubscriber = null;

    /**
     * 从服务端获取的pdf图片列表
     */
    private ArrayList<PdfImagePageEntity> pageEntities;

    /**
     * 构造函数
     */
    private KImageListSceneModel() {
        mSceneType = 100;
        bo2oApi = KRetrofit.getInstance().getXiaoHttpService().getBO2OApi();
        pageListRetryCount = 0;
        imageRetryCount = 0;
        requestingPageList = false;
        pageEntities = new ArrayList<>();
    }

    @NonNull
    public static KImageListSceneModel create() {
        return new KImageListSceneModel();
    }

    /**
     * 释放
     */
    @Override
    public void destroy() {
        super.destroy();
        if (retryHandler != null) {
            // Passing null removes every pending callback and message, which cancels any 500 ms
            // poll scheduled by requestPageList.
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
        if (pageListSubscriber != null) {
            // Only the most recent subscription is held, because each requestPageList call
            // replaces pageListSubscriber.
            KRetrofit.unsubscriber(pageListSubscriber);
        }
    }

    /**
     * 加载场景，资源ID不允许为空
     */
    @Override
    public boolean loadScene() {
        boolean valid = true;
        // Only the resource id is checked, since page URLs are fetched later by that id;
        // mResourceUrl is not read anywhere in this class.
        if (TextUtils.isEmpty(mResourceId)) {
            valid = false;
            KLog.w(TAG, "resource id is empty");
        }

        if (mLoadSceneListener != null) {
            mLoadSceneListener.onLoadSceneBegin(mSceneIndex, mSceneType);
            // Progress is skipped for an empty id, so listeners see begin followed directly by a
            // failed complete.
            if (valid) {
                mLoadSceneListener.onLoadSceneProgress(mSceneIndex, 1, 1);
            }

            //场景加载结束
            mLoadSceneListener.onLoadSceneComplete(mSceneIndex, valid);
        }
        return valid;
    }

    /**
     * 加载当前页面
     */
    @Override
    public boolean loadPage(int pageIndex) {
        //检查pageIndex是否合法
        if (pageIndex < 0 || pageIndex >= mPageCount) {
            // With the default mPageCount of 0 every index is rejected, so the page count has to
            // be set first. For example, with 5 pages, nextPage on page 4 asks for 5 and fails
            // here, leaving mPageIndex at 4 with no listener calls.
            return false;
        }

        // mPageIndex is set before any async work so that image callbacks can tell a newer page
        // has been requested since they started.
        mPageIndex = pageIndex;

        if (mLoadScenePageListener != null) {
            mLoadScenePageListener.onLoadScenePageBegin(mSceneIndex, pageIndex);
        }

        //尝试拿到资源url，pdf的资源url可能是空的
        if (!TextUtils.isEmpty(getPageUrl(mPageIndex))) {
            //如果拿到资源url，直接加载图片
            loadPageImage(mPageIndex);
        } else {
            //如果获取不到图片列表，重新获取并加载图片
            requestPageList();
        }
        // true means the load was started, not finished; the outcome arrives later through the
        // page listener.
        return true;
    }


    /**
     * 不需要处理
     */
    @Override
    public void enterScene() {

    }

    /**
     * 不需要处理
     */
    @Override
    public void leaveScene() {

    }

    /**
     * 下一页
     */
    @Override
    public boolean nextPage() {
        return loadPage(mPageIndex + 1);
    }

    /**
     * 上一页
     */
    @Override
    public boolean prevPage() {
        return loadPage(mPageIndex - 1);
    }

    /**
     * 获取当页图片的url，有可能获取不到
     */
    private String getPageUrl(int pageIndex) {
        // Entries are matched on their own pageIndex field, not their list position, so order and
        // gaps in the list do not matter. Null entries are skipped, and the first match wins on
        // duplicates.
        for (PdfImagePageEntity pdfImg : pageEntities) {
            if (pdfImg != null && pdfImg.pageIndex == pageIndex) {
                return pdfImg.pageUrl;
            }
        }
        // An empty string, like a null or empty pageUrl, makes callers request the list again,
        // since both go through TextUtils.isEmpty.
        return "";
    }

    /**
     * 直接获取PDF图片页面
     */
    private void loadPageImage(final int pageIndex) {
        // The fixed resize query is appended to the page URL on every attempt, retries included.
        final String imgUrl = getPageUrl(pageIndex) + "?x-oss-process=image/resize,w_1920,h_1080";
        GlideLoader.get(MainApplication.getApplication()).loadImage(imgUrl, DiskCacheStrategy.ALL, new ImageLoadListener() {
            @Override
            public boolean onComplete(Drawable resource, String dataSource) {
                //检查pageIndex还有效
                if (pageIndex != mPageIndex) {
                    // A result for a page the user has already left is dropped without touching
                    // the retry counter or the listener.
                    return false;
                }

                //加载成功了，重置计数变量
                imageRetryCount = 0;

                int width = 0;
                int height = 0;
                Drawable newDrawable = null;
                if (resource != null) {
                    width = resource.getIntrinsicWidth();
                    height = resource.getIntrinsicHeight();
                    //赋值给新的对象，避免因图片资源的状态没有走到DC层，而导致场景中的图片重绘出错的问题
                    Bitmap bitmap = null;
                    try {
                        //判断边框的透明颜色，如果没有透明则用RGB_565，提高效率
                        Bitmap.Config config = resource.getOpacity() != PixelFormat.OPAQUE ?
                                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                        // Drawing into a fresh bitmap gives the listener a drawable separate from
                        // the one the loader delivered. Opaque images use RGB_565 at 2 bytes per
                        // pixel instead of 4; for example, 1920x1080 takes 4,147,200 bytes instead
                        // of 8,294,400.
                        bitmap = Bitmap.createBitmap(width, height, config);
                        Canvas canvas = new Canvas(bitmap);
                        resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        resource.draw(canvas);
                        newDrawable = new BitmapDrawable(MainApplication.getApplication().getResources(), bitmap);
                    } catch (Exception e) {
                        // If the copy throws, for example because createBitmap rejects a
                        // non-positive intrinsic size, the listener still gets the measured width
                        // and height but with a null drawable.
                        e.printStackTrace();
                    }
                }

                if (mLoadScenePageListener != null) {
                    // mPageIndex equals pageIndex here because of the staleness check at the top
                    // of the callback.
                    mLoadScenePageListener.onLoadScenePageComplete(mSceneIndex, mPageIndex, newDrawable, width, height);
                }
                return false;
            }

            @Override
            public boolean onException(Exception e, String dataSource) {
                //检查pageIndex还有效
                if (pageIndex != mPageIndex) {
                    return false;
                }
                KLog.w(TAG, "load image resource fail: " + imgUrl);

                //加载图片失败了,尝试重新加载
                imageRetryCount++;
                // With MAX_RETRY_COUNT of 3, failures one to three each retry at once and the
                // fourth reports failure, so a page gets at most four attempts. The counter is
                // shared across pages and is reset only by a success or by giving up.
                if (imageRetryCount <= MAX_RETRY_COUNT) {
                    KLog.i(TAG, "re-load image resource for " + imageRetryCount + "'st time");
                    loadPageImage(mPageIndex);
                } else {
                    //重试了N次，还是失败，就通知场景失败
                    imageRetryCount = 0;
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
     * 从服务端拉取一次PDF图片列表,如果列表还是没有当页图片会重试
     */
    private void requestPageList() {
        //避免URL还没有返回，同时进行多次请求
        if (requestingPageList) {
            // A call while a request is in flight is dropped. The running request acts on whatever
            // mPageIndex is current when it returns, so a page change during the request is still
            // served.
            return;
        }
        KLog.d(TAG, "get pdf image list");
        requestingPageList = true;

        //清空Handler，不走重试任务
        if (retryHandler != null) {
            // Clearing pending polls here keeps a direct call and a scheduled poll from both
            // sending a request.
            retryHandler.removeCallbacksAndMessages(null);
        }

        //拉取一次PDF图片列表,无论重试几次，一次只作请求一次
        pageListSubscriber = KRetrofit.subscriber(bo2oApi.getPdfImageList(mResourceId),
                new BaseSubscriber<ArrayList<PdfImagePageEntity>>() {
                    @Override
                    public void onFailed(int code, String msg, boolean networkError) {
                        KLog.w(TAG, "get pdf image list fail");

                        //解锁请求
                        requestingPageList = false;
                        //请求失败了,尝试重新加载
                        pageListRetryCount++;
                        // The lock is cleared before this point because the recursive
                        // requestPageList call would otherwise hit its own guard and return. List
                        // failures retry immediately with no delay, up to three extra requests.
                        // After that, a null drawable is reported for the current page and the
                        // count is reset.
                        if (pageListRetryCount <= MAX_RETRY_COUNT) {
                            KLog.i(TAG, "try get pdf image list fail for" + pageListRetryCount + "'st time");
                            requestPageList();
                        } else {
                            //重试了N次，还是失败，就通知场景失败
                            pageListRetryCount = 0;
                            if (mLoadScenePageListener != null) {
                                mLoadScenePageListener.onLoadScenePageComplete(mSceneIndex, mPageIndex,
                                        null, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<PdfImagePageEntity> list) {
                        requestingPageList = false;
                        //拉取列表成功了，重置计数变量
                        pageListRetryCount = 0;
                        //从服务器获取图片地址列表
                        if (list != null) {
                            // A null list keeps the previous entries instead of clearing them.
                            pageEntities = list;
                        }
                        //尝试拿到资源url，pdf的资源url可能是空的
                        if (!TextUtils.isEmpty(getPageUrl(mPageIndex))) {
                            //如果拿到资源url，直接加载图片
                            loadPageImage(mPageIndex);
                        } else {
                            //如果获取不到图片列表，重新请求
                            if (retryHandler == null) {
                                // The no-argument Handler binds to the Looper of the thread
                                // running onSuccess, so the delayed poll runs on that thread.
                                retryHandler = new Handler();
                            }
                            KLog.i(TAG, "pdf image for index " + mPageIndex + " is not ready, retry after 500 ms");
                            // These 500 ms polls do not count toward pageListRetryCount. They
                            // continue until the current page has a URL, a request fails past the
                            // retry limit, or destroy removes them.
                            retryHandler.postDelayed(() -> requestPageList(), 500);
                        }
                    }
                });
    }
}
