// Stand-in for the native PDF renderer's open document, with its metadata, outline and link types (the
// renderer stand-in gives no outline and no links).
package com.shockwave.pdfium;

import android.graphics.RectF;

public class PdfDocument {
    public static class Meta {
    }

    public static class Bookmark {
    }

    public static class Link {
        public RectF getBounds() {
            return new RectF();
        }

        public Integer getDestPageIdx() {
            return null;
        }

        public String getUri() {
            return null;
        }
    }
}
