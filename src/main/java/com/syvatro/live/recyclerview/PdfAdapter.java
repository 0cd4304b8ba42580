/*
 * Draws PDF pages into list rows with Pdfium, rendering one page at a time on an IO thread and
 * keeping only the latest bitmap. Binding a row whose page is not cached queues its position.
 * renderNextPending starts the most recently queued page when no render is running. When a render
 * finishes, the bitmap and its index are stored and that row is refreshed, so its rebind hits the
 * cache. The next queued page then starts. Row sizes come from the Point items, and bitmap width
 * comes from whichever ImageView was bound last.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.syvatro.live.R;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pb.Canvas2;

public class PdfAdapter extends CommonRecyclerAdapter<Canvas2.Point> {
    public static final String TAG = "PdfAdapter";

    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private ImageView pageImageView;
    /**
     * Positions waiting to render. New binds go to the end and the end is taken first, so the most
     * recently bound page renders next.
     */
    private LinkedList<Integer> pendingPages = new LinkedList<>();
    /**
     * Set while a render is in flight, so binds during that time only queue.
     */
    private AtomicBoolean rendering = new AtomicBoolean(false);

    /**
     * A single-entry cache: only one page's bitmap is kept, and -1 in cachedIndex means none yet.
     */
    private Bitmap cachedBitmap;
    private int cachedIndex = -1;

    public PdfAdapter(Context context, List<Canvas2.Point> list) {
        super(context, list);
    }

    /**
     * binItemData removes duplicates before adding, so removing by value takes out exactly the
     * entry just started.
     */
    private void renderNextPending() {
        if (!rendering.get() && pendingPages.size() > 0) {
            requestPageRender(pendingPages.getLast());
            pendingPages.remove(pendingPages.getLast());
        }
    }

    /**
     * The width is twice the measured width of the last bound view, and the height keeps the
     * page's aspect ratio. A measured 540 gives width 1080; a 612x792-point page then gets a
     * height of 792*1080/612 = 1397 after integer division. Without a view the width is 2.
     * Exceptions propagate to the Observable and reach onError.
     */
    private void renderPage(int pageIndex, ObservableEmitter<Bitmap> emitter) throws Exception {
        pdfiumCore.openPage(pdfDocument, pageIndex);

        int width = 0;
        int height = 0;
        int pageWidth = pdfiumCore.getPageWidthPoint(pdfDocument, pageIndex);
        int pageHeight = pdfiumCore.getPageHeightPoint(pdfDocument, pageIndex);
        if (pageImageView != null) {
            width = pageImageView.getMeasuredWidth() * 2;//图像压缩比例 1: （width / pageWidth）
        } else {
            width = 2;
        }
        if (pageWidth > 0) {
            height = pageHeight * width / pageWidth;
        }
        KLog.i(TAG, "getPdfBitmapNormalSize for index " + pageIndex + ", size " + width + " x " + height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        pdfiumCore.renderPageBitmap(pdfDocument, bitmap, pageIndex, 0, 0, width, height, true);
        emitter.onNext(bitmap);
        emitter.onComplete();
    }

    /**
     * The flag is set before subscribing, so binds arriving during the render queue instead of
     * starting their own.
     */
    private void requestPageRender(int pageIndex) {
        rendering.set(true);
        getPdfBitmapNormalSize(pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                KLog.i(TAG, "onnext");
                // Stores the bitmap before notifying, so the rebind of that row finds cachedIndex
                // equal to its position and shows the bitmap.
                cachedBitmap = bitmap;
                cachedIndex = pageIndex;
                notifyItemChanged(pageIndex);
                rendering.set(false);
            }

            @Override
            public void onComplete() {
                // The flag is cleared before renderNextPending, which skips work while it is set;
                // the next render starts only once this one is complete, so no one clears its flag.
                rendering.set(false);
                renderNextPending();
            }

            @Override
            public void onError(Throwable e) {
                // An error clears the flag but does not start the next queued page. The queue
                // waits until another bind calls renderNextPending.
                rendering.set(false);
            }
        });
    }

    /**
     * The Observable is cold: each subscription renders the page again on an IO thread.
     */
    public Observable<Bitmap> getPdfBitmapNormalSize(int pageIndex) {
        return Observable
                .<Bitmap>create(emitter -> {
                    renderPage(pageIndex, emitter);
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_pdf_image;
    }

    /**
     * Must be set before rows can render. Until then, binding only sizes the rows.
     */
    public void setPdfCore(PdfiumCore pdfiumCore, PdfDocument pdfDocument) {
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
    }

    @Override
    public void binItemData(BaseHolder<Canvas2.Point> holder, int position, Canvas2.Point point) {
        pageImageView = (ImageView) holder.getView(R.id.image);
        // The point's x and y become the row's width and height in pixels.
        pageImageView.setLayoutParams(new RecyclerView.LayoutParams((int) point.getX(), (int) point.getY()));
        if (pdfiumCore != null) {
            if (cachedIndex == position) {
                pageImageView.setImageBitmap(cachedBitmap);
            } else {
                // Re-queuing a position moves it to the end, so the latest bound page is rendered
                // first.
                if (pendingPages.contains(position)) {
                    pendingPages.remove((Integer) position);
                }
                pendingPages.add((Integer) position);
                renderNextPending();
            }
        }
    }
}
