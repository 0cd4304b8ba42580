/*
 * Shows a PDF as a vertical RecyclerView of pages with a transparent whiteboard canvas on top,
 * scaled so the content width fits the scene width. The constructor builds the views, and
 * updateInfo applies size, position, page heights, scroll offset and shapes. setUrl opens the
 * document from a cache file, or downloads it there first if the file is missing or empty. Once
 * PdfiumCore has the document, the adapter receives it and refresh scrolls to the saved offset.
 * Until then setDy only stores the offset in scrollY, and after detach any load is ignored.
 */
package com.syvatro.live.control.bo2o.whiteboard.sceneFramelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.source.FileSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.bo2o.whiteboard.pdf.KPDFDownloadHelper;
import com.syvatro.live.control.bo2o.whiteboard.sceneModel.KLoadSceneListener;
import com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard.WhiteboardCanvasView;
import com.syvatro.live.recyclerview.PdfAdapter;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.StoragePathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pb.Canvas2;

public class PdfSceneFrameLayout extends BaseSceneFrameLayout {

    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private GifTipsView loadingTips;
    private RecyclerView recyclerView;
    private PdfAdapter adapter;
    private DocumentSource documentSource;
    private List<Canvas2.Point> pageInfoList = new ArrayList<>();
    /**
     * Offset stored by setDy before a document is open; refresh then scrolls to it.
     */
    private int scrollY;
    private Context context;
    private LinearLayoutManager layoutManager;
    public static final String TAG="PdfSceneFrameLayout";
    private String url;
    private int contentWidth;
    /**
     * Set once on detach, so a download that finishes later cannot reopen a document.
     */
    private boolean detached;

    public PdfSceneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PdfSceneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * recyclerView and loadingTips must exist before addBackgroundScene, which adds them only when
     * recyclerView is set. updateInfo must run last, because it calls setPageInfo, which creates
     * the adapter that loadDocument uses.
     */
    public PdfSceneFrameLayout(@NonNull Context context, Canvas2.Scene scene) {
        super(context);
        setBackgroundResource(R.drawable.white_radius_bottomleft_bottomright);
        this.context = context;
        this.contentWidth = scene.getContentWidth();
        loadingTips = new GifTipsView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loadingTips.setLayoutParams(params);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The cast relies on the RecyclerView's default item animator. Change animations are
        // turned off for page items.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        addBackgroundScene();
        addWhiteBoard(scene.getContentWidth(), scene.getContentHeight());
        updateInfo(scene);
    }

    /**
     * Any failure is logged and swallowed, and the cache file is deleted so a later load fetches it
     * again. The loading tip is still hidden and the pages get no document. The document opens
     * with an empty password.
     */
    private void loadDocument(File documentFile) {
        // The tip is hidden before the detached check, so it does not stay visible after detach.
        loadingTips.hide();
        if (detached) {
            return;
        }
        try {
            // Any earlier document is closed first, so a second setUrl replaces it instead of
            // keeping both open.
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
                pdfDocument = null;
            }
            documentSource = new FileSource(documentFile);
            pdfiumCore = new PdfiumCore(context);
            pdfDocument = documentSource.createDocument(context, pdfiumCore, "");
            adapter.setPdfCore(pdfiumCore, pdfDocument);
            // refresh(0) scrolls to the stored scrollY and leaves scrollY unchanged.
            refresh(0);
        } catch (Exception e) {
            KLog.e(TAG, "open pdf fail", e);
            documentFile.delete();
        }
    }

    /**
     * Always returns true, and returns before the download ends. The caller relies on the url
     * field, which setUrl sets first.
     */
    private boolean downloadPdf(String path) {
        loadingTips.showLoading(R.drawable.tips_timu_gif, "");
        KPDFDownloadHelper.instance().download(url, path, new KLoadSceneListener() {
            @Override
            public void onLoadSceneBegin(int sceneNum, int totalCount) {

            }

            @Override
            public void onLoadSceneProgress(int sceneNum, long current, long total) {

            }

            @Override
            public void onLoadSceneComplete(int sceneNum, boolean isSuccess) {
                // The tip is hidden on failure too. A failed download leaves no document open, and
                // nothing here retries it.
                loadingTips.hide();
                if (isSuccess) {
                    KLog.i(TAG,"pdf is download to "+path);
                    try {
                        loadDocument(new File(path));
                    } catch (Exception e) {
                        KLog.e(TAG, "create pdf manager fail", e);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void addBackgroundScene() {
        // recyclerView is added before loadingTips, so the tip draws over the pages. The
        // constructor adds the canvas after both, so ink draws above them.
        if (recyclerView != null) {
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.addView(recyclerView);
            this.addView(loadingTips);
        }
    }

    @Override
    public boolean isMainWhiteBoard() {
        return false;
    }

    @Override
    public void addWhiteBoard(int canvasWidth, int canvasHeight) {
        whiteboardCanvasView = new WhiteboardCanvasView(getContext());
        LayoutParams params = new LayoutParams(canvasWidth, canvasHeight);
        whiteboardCanvasView.setLayoutParams(params);
        whiteboardCanvasView.setIsMainWhiteBoard(isMainWhiteBoard());
        whiteboardCanvasView.setBackgroundColor(getResources().getColor(R.color.touming));
        addView(whiteboardCanvasView);
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        // Child views are removed before the Pdfium document is closed. A failure while closing is
        // printed and does not stop detach.
        removeAllViews();
        try {
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
                pdfDocument = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 刷新adapter
     */
    public void refresh(int newY) {
        int height = 0;
        int pageNum = 0;
        for (int i = 0; i < pageInfoList.size(); i++) {
            height = (int) (height + pageInfoList.get(i).getY());
            if (height > scrollY) {
                height = height - (int) pageInfoList.get(i).getY();
                pageNum = i;
                break;
            }
        }
        layoutManager.scrollToPositionWithOffset(pageNum, height - scrollY);
        adapter.notifyDataSetChanged();
        scrollY = scrollY + newY;
    }

    /**
     * 设置pdf滚动到所在位置
     */
    public void setDy(int newY) {
        if (pdfiumCore != null) {
            int height = 0;
            int pageNum = 0;
            for (int i = 0; i < pageInfoList.size(); i++) {
                height = (int) (height + pageInfoList.get(i).getY());
                if (height > newY) {
                    height = height - (int) pageInfoList.get(i).getY();
                    pageNum = i;
                    break;
                }
            }
            layoutManager.scrollToPositionWithOffset(pageNum, height - newY);
        } else {
            this.scrollY = newY;
        }
    }


    /**
     * 设置页数信息
     */
    public void setPageInfo(List<Canvas2.Point> pageInfoList) {
        this.pageInfoList = pageInfoList;
        adapter = new PdfAdapter(context, pageInfoList);
        if (pdfiumCore != null && pdfDocument != null) {
            adapter.setPdfCore(pdfiumCore, pdfDocument);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setUrl(String url) {
        KLog.i(TAG,"pdf url is "+url);
        this.url = url;
        // The cache file path is derived from the url, so the same url reuses the same file.
        String cacheFilePath = StoragePathUtil.getZBOODocumentCachePath(MainApplication.getApplication(), url);
        File file = new File(cacheFilePath);
        if (file.exists()) {
            // A directory or a zero-length file is treated as a broken cache entry.
            if (file.isFile() && file.length() > 0) {
                loadDocument(file);
            } else {
                // invalid cache entry: remove it and fetch the document again
                file.delete();
                downloadPdf(cacheFilePath);
            }
        } else {
            downloadPdf(cacheFilePath);
        }
    }


    /**
     * 更新pdfsceneframelayout
     */
    public void updateInfo(Canvas2.Scene scene) {
        setzIndex(scene.getZIndex());
        // The layout is contentWidth wide, and its height is scaled up so that scaling by
        // width/contentWidth restores the scene height. For example, width 500, contentWidth 1000
        // and height 400 give a 1000 by 800 layout shown at 0.5 as 500 by 400.
        LayoutParams params = new LayoutParams(scene.getContentWidth(),(int)(scene.getHeight()*((float) scene.getContentWidth()/ scene.getWidth())));
        setLayoutParams(params);
        updateWhiteBoard(scene.getWidth());
        setCanvasId(scene.getId());
        setX((int) (scene.getPos().getX()));
        setY((int) (scene.getPos().getY()));
        // The canvas moves up by the same offset that setDy scrolls the pages, so ink stays lined
        // up with the page content.
        getWhiteboardCanvasView().setTranslationY(-(float) scene.getOffset().getY());
        setPageInfo(scene.getPageInfoList());
        setDy((int) scene.getOffset().getY());
        for (Canvas2.Shape shape : scene.getDataList()) {
            drawShape(shape);
        }
    }

    /**
     * 根据内容实际宽高获得缩放比例并更新缩放中心点
     */
    public void updateWhiteBoard(int width) {
        // With the pivot at 0,0, scaling shrinks toward the top-left corner, so setX and setY
        // still place that corner.
        float scale=((float) width/(float) contentWidth);
        setScaleX(scale);
        setScaleY(scale);
        setPivotX(0);
        setPivotY(0);
    }
}
