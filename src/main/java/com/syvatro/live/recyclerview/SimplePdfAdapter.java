/*
 * Draws pages of a platform PdfRenderer into list rows, with the row position used as the page
 * index. Each bind starts a render on an IO thread and delivers the bitmap on the main thread. The
 * bitmap is applied only if the view's tag still holds that page, so a recycled view does not show
 * another row's page. Rendering holds the adapter's lock, because PdfRenderer allows only one open
 * page at a time.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.widget.ImageView;

import com.syvatro.live.R;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SimplePdfAdapter extends CommonRecyclerAdapter<Integer> {
    private PdfRenderer pdfRenderer;
    private ImageView imageView;

    public SimplePdfAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_pdf_image;
    }

    /**
     * The page is closed in finally, even when creating or drawing the bitmap fails. A page 800
     * wide gets scale 2 and a 1600-pixel-wide bitmap.
     */
    private void renderPage(int pageIndex, ObservableEmitter<Bitmap> emitter) {
        try {
            synchronized (this) {
                PdfRenderer.Page page = pdfRenderer.openPage(pageIndex);
                try {
                    float scale = scaleFor(page.getWidth());
                    Bitmap bitmap = Bitmap.createBitmap((int) (page.getWidth() * scale), (int) (page.getHeight() * scale), Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } finally {
                    page.close();
                }
            }
        } catch (Exception e) {
            // A failure emits an error, which clears the image.
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    private void loadPageInto(int pageIndex, ImageView view) {
        // The tag is set before subscribing, so a later bind on the same view overrides it and
        // stale results are skipped.
        view.setTag(pageIndex);
        getPdfBitmapNormalSize(pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                if ((int) view.getTag() == pageIndex) {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if ((int) view.getTag() == pageIndex) {
                    view.setImageBitmap(null);
                }
            }
        });
    }

    /**
     * The method lock covers only building the Observable. Rendering itself locks inside
     * renderPage.
     */
    public synchronized Observable<Bitmap> getPdfBitmapNormalSize(int pageIndex) {
        return Observable
                .<Bitmap>create(emitter -> {
                    renderPage(pageIndex, emitter);
                })
                .subscribeOn(Schedulers.io());
    }

    public void setManager(PdfRenderer pdfRenderer) {
        this.pdfRenderer = pdfRenderer;
    }

    @Override
    public void binItemData(BaseHolder<Integer> holder, int position, Integer data) {
        imageView = (ImageView) holder.getView(R.id.image);
        // Without a renderer the view is left as it was.
        if (pdfRenderer != null) {
            loadPageInto(position, imageView);
        }
    }

    /**
     * Below 1000 the scale is 2, from 1000 up to 1499 it is 1.5, above 2500 it is 0.9, and
     * 1500–2500 keeps 1. For example, 1200 gives 1.5 and 2500 gives 1.
     */
    private float scaleFor(int width) {
        float scale;
        if (width < 1000) {
            scale = 2;
        } else if (width < 1500) {
            scale = 1.5f;
        } else if (width > 2500) {
            scale = 0.9f;
        } else {
            scale = 1;
        }
        return scale;
    }
}
