// Stand-in for the native PDF renderer (also used by the served PDF viewer): its native code can't load
// here, so every document opens with no pages, pages measure 0 x 0 and nothing is drawn.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.util.Collections;
import java.util.List;

public class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    /**
     * No file is read and no password is checked. The library opens the document natively and
     * throws for an unreadable or protected file.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) {
        return new PdfDocument();
    }

    public PdfDocument newDocument(byte[] data, String password) {
        return new PdfDocument();
    }

    /**
     * The count is always 0 here, where the library reads it from the opened document.
     */
    public int getPageCount(PdfDocument doc) {
        return 0;
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return 0;
    }

    public int getPageWidthPoint(PdfDocument doc, int pageIndex) {
        return 0;
    }

    public int getPageHeightPoint(PdfDocument doc, int pageIndex) {
        return 0;
    }

    public Size getPageSize(PdfDocument doc, int pageIndex) {
        return new Size(0, 0);
    }

    /**
     * The bitmap is left untouched, where the library draws the page into it.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return Collections.emptyList();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        return new RectF();
    }

    public void closeDocument(PdfDocument doc) {
    }
}
