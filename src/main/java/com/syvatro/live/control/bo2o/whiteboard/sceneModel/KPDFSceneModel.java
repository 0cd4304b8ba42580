/*
 * Prepares a PDF scene by making sure the document exists as a local file. loadScene reuses a
 * non-empty cached file at the path looked up for the resource URL. Otherwise it deletes an
 * unusable entry and downloads to that same path through KPDFDownloadHelper, forwarding progress
 * and failure to the scene listener. downloadStarted blocks repeat downloads until a failure
 * clears it. mIsSceneLoaded makes later calls replay an immediate success sequence. destroy pauses
 * the download helper.
 */
package com.syvatro.live.control.bo2o.whiteboard.sceneModel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvatro.live.MainApplication;
import com.syvatro.live.control.bo2o.whiteboard.pdf.KPDFDownloadHelper;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.StoragePathUtil;

import java.io.File;

/**
 * <p>文件描述：PDF的场景model<p>
 */
public class KPDFSceneModel extends KSceneBaseModel {
    private static final String TAG = "KPDFSceneModel";

    /**
     * 文件是否可用
     */
    private boolean pdfLoaded = false;

    /**
     * 下载是否发起
     */
    private boolean downloadStarted = false;

    /**
     * 构造函数
     */
    private KPDFSceneModel() {
        mSceneType = 100;
    }

    /**
     * 创建对象
     *
     * @return 返回对象
     */
    @NonNull
    public static KPDFSceneModel create() {
        return new KPDFSceneModel();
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
     * 下载pdf文件到本地
     *
     * @param filePath pdf文件的本地路径
     * @return 总是返回true
     */
    private boolean downloadPdf(final String filePath) {
        KLog.i(TAG, "start download pdf to " + filePath + ", org url is " + mResourceUrl);
        // The helper's begin callback is left empty because loadScene has already sent begin to
        // the scene listener. Its sceneIndex arguments are ignored, and mSceneIndex is used when
        // forwarding.
        KPDFDownloadHelper.instance().download(mResourceUrl, filePath, new KLoadSceneListener() {
            @Override
            public void onLoadSceneBegin(int sceneIndex, int sceneType) {
            }

            @Override
            public void onLoadSceneComplete(int sceneIndex, boolean success) {
                if (success) {
                    KLog.d(TAG, "download pdf file success");
                    //加载pdf文件
                    loadPdfFile(new File(filePath));
                } else {
                    KLog.e(TAG, "download pdf file fail");
                    //下载失败了，重置状态
                    downloadStarted = false;
                    mIsSceneLoaded = false;
                    //通知场景加载结束
                    if (mLoadSceneListener != null) {
                        mLoadSceneListener.onLoadSceneComplete(mSceneIndex, false);
                    }
                }
            }

            @Override
            public void onLoadSceneProgress(int sceneIndex, long current, long total) {
                //通知下载进度
                if (mLoadSceneListener != null) {
                    mLoadSceneListener.onLoadSceneProgress(mSceneIndex, current, total);
                }
            }
        });
        // true only means the download was handed to the helper; success or failure arrives later
        // through the callbacks.
        return true;
    }

    /**
     * 加载本地下载的pdf文件
     *
     * @param pdfFile pdf文件对象
     */
    private void loadPdfFile(final File pdfFile) {
        KLog.i(TAG, "load pdf from file " + pdfFile.toString());
    }

    /**
     * 释放
     */
    @Override
    public void destroy() {
        super.destroy();
        KPDFDownloadHelper.instance().pause();
    }

    /**
     * 加载场景
     */
    @Override
    public boolean loadScene() {
        //如果pdf文档的解析信息已经就绪了，直接就通知场景加载完毕
        if (mIsSceneLoaded) {
            if (mLoadSceneListener != null) {
                mLoadSceneListener.onLoadSceneBegin(mSceneIndex, mSceneType);
                mLoadSceneListener.onLoadSceneProgress(mSceneIndex, 1, 1);
                mLoadSceneListener.onLoadSceneComplete(mSceneIndex, true);
            }
            return true;
        }

        //如果已经调用过下载，并且还没有下载结束，不进行重复下载
        if (downloadStarted) {
            // A second call while a download runs returns true with no listener callbacks; the
            // first call's callbacks stand for both.
            return true;
        }

        //设置下载开始的标志
        downloadStarted = true;

        //通知场景开始加载
        if (mLoadSceneListener != null) {
            // Because downloadStarted is set before the URL check, a scene with an unusable URL
            // reports begin and failure once. After that, later calls return true without
            // callbacks.
            mLoadSceneListener.onLoadSceneBegin(mSceneIndex, mSceneType);
        }

        //如果url不可用，提前返回false
        if (!hasHttpUrl()) {
            KLog.w(TAG, "pdf resource url is empty");
            //场景加载结束
            if (mLoadSceneListener != null) {
                mLoadSceneListener.onLoadSceneComplete(mSceneIndex, false);
            }
            return false;
        }
        //检查本地缓存是否存在pdf,如果存在，直接使用，不走下载流程
        String cachePdfFile = StoragePathUtil.getZBOODocumentCachePath(MainApplication.getApplication(), mResourceUrl);
        File file = new File(cachePdfFile);
        if (file.exists()) {
            //判断文件是否可用
            if (file.isFile() && file.length() > 0) {
                //开始加载pdf文件
                loadPdfFile(file);
                return true;
            } else {
                //不可用文件，删除
                file.delete();
            }
        }
        //开始下载pdf文件
        return downloadPdf(cachePdfFile);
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
        if (!pdfLoaded) {
            return true;
        }

        return true;
    }
}
