/*
 * Displays plain text from the "m" field of a JSON extension string, using mOrgWidth as the font
 * size. setExtension has to be called before startAt, which parses the text, works out its
 * bounding size into mLastX/mLastY, and asks for a redraw. drawShape splits the text on newline
 * characters and puts each line one line-height lower than the one before.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvatro.live.util.KLog;

public class TextNew extends AbsShape {

    private String text = "";

    private String extension;

    public TextNew(@NonNull View targetView, int uuid, float orgWidth) {
        super(targetView, uuid, orgWidth);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawShape(Canvas canvas, float scale) {
        // The first baseline sits one line height (descent minus ascent, plus letter spacing)
        // below the start point.
        float y = mStartY + (mPaint.descent() - mPaint.ascent() + mPaint.getLetterSpacing());
        for (String str : text.split("\n")) {
            canvas.drawText(str, mStartX, y, mPaint);
            y += mPaint.descent() - mPaint.ascent() + mPaint.getLetterSpacing();
        }
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public void startAt(float startX, float startY) {
        // The base startAt is not called; only the start coordinates and the text size are set
        // here.
        mStartX = startX;
        mStartY = startY;

        mPaint.setTextSize(mOrgWidth);

        try {
            String content = extension;
            JsonElement element = new JsonParser().parse(content);
            JsonObject json = element != null ? element.getAsJsonObject() : null;
            // If parsing fails, or the JSON is not an object or lacks "m", the exception is logged
            // and the earlier text is kept, which is empty at first.
            text = json != null ? json.get("m").getAsString() : text;
        } catch (Throwable th) {
            KLog.e("TextNew", "parse text extension fail", th);
        }

        // The height starts with one extra line on top of one per text line, so two lines give
        // three line heights.
        float textTotalHeight = mPaint.descent() - mPaint.ascent() + mPaint.getLetterSpacing();
        float textTotalWidth = 0;

        for (String str : text.split("\n")) {
            textTotalHeight += mPaint.descent() - mPaint.ascent() + mPaint.getLetterSpacing();
            // The width is the widest line measured, cut down to a whole number.
            textTotalWidth = (int) mPaint.measureText(str) > textTotalWidth ? (int) mPaint.measureText(str) : textTotalWidth;
        }

        mLastX = mStartX + textTotalWidth;
        mLastY = mStartY + textTotalHeight;

        // Unlike the other shapes, mTargetView is not checked for null here.
        mTargetView.postInvalidate();
    }
}
