/*
 * Shows a block of text, possibly rotated, whose content and style arrive as a JSON string in
 * touchMove's ext argument. The decoded fields replace the shape's size, spacing and rotation, and
 * the text is split into lines. drawShape moves the canvas to an offset from the start point,
 * rotates it, and draws the lines one below another.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.syvatro.live.util.KLog;

import java.util.Arrays;
import java.util.List;

public class Text extends AbsShape {
    private int textSize = 20;
    private int lineGap;
    private int letterSpacing;
    private int rotation;

    private List<String> lines;

    public Text(@NonNull View targetView, int uuid, float orgWidth) {
        super(targetView, uuid, orgWidth);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawShape(Canvas canvas, float scale) {
        // Nothing is drawn until touchMove has decoded at least one extension.
        if (lines==null || lines.isEmpty()) return;
        canvas.save();

        mPaint.setStrokeWidth(mOrgWidth * scale);
        // The text size comes straight from the extension and is not multiplied by scale, unlike
        // the stroke width.
        mPaint.setTextSize(textSize);
        mPaint.setLetterSpacing(letterSpacing);

        float x = mStartX, y = mStartY;
        // The start point is moved one text size along the rotated downward direction; for
        // rotation 0 and size 20, the first baseline is 20 below the start. Any value other than
        // 0, 90 or 180 falls to the last branch.
        if(rotation == 0){
            y += textSize;
        } else if(rotation == 90){
            x -= textSize;
        } else if(rotation == 180){
            y -= textSize;
        } else {
            x += textSize;
        }

        canvas.translate(x, y);
        canvas.rotate(rotation);
        // Lines are spaced by text size plus gap; with size 20 and gap 4, the baselines sit at 0,
        // 24 and 48 in the rotated frame.
        int textHeight = textSize + lineGap;
        for (int i = 0; i < lines.size(); ++i) {
            canvas.drawText(lines.get(i), 0, i * textHeight, mPaint);
        }

        canvas.restore();
    }

    @Override
    protected RectF getInvalidateRect() {
        float width = mOrgWidth;
        final float cir = width + width;
        // 刷新区域为StartEndPoint封闭的矩形
        final RectF mRect = new RectF(mStartX - cir, mStartY - cir, mStartX + cir, mStartY + cir);
        // Covers both points, each grown by 2 × mOrgWidth on every side.
        mRect.union(mLastX - cir, mLastY - cir, mLastX + cir, mLastY + cir);
        return mRect;
    }

    @Override
    public void touchMove(float x, float y, String ext) {
        super.touchMove(x, y, ext);

        // An empty or null ext keeps the previous text and style.
        if(TextUtils.isEmpty(ext)) return;

        Gson gson = new Gson();
        try {
            TextExtension extension = gson.fromJson(ext, TextExtension.class);

            if(extension!=null){
                // The style fields are assigned before the split, so if text is missing the split
                // throws, the catch below logs it, and the new style is kept with the old lines.
                textSize = extension.textSize;
                lineGap = extension.lineGap;
                letterSpacing = extension.letterSpacing;
                rotation = extension.rotation;

                // The regex matches a literal backslash followed by n, not a newline character.
                lines = Arrays.asList(extension.text.split( "\\\\n" ));

                if (mTargetView != null) {
                    float width = mOrgWidth;
                    float cir = width + width;
                    RectF mRect = new RectF(mStartX - cir, mStartY - cir, mStartX + cir, mStartY + cir);
                    mRect.union(x - cir, y - cir, x + cir, y + cir);

                    mTargetView.postInvalidate();
                }
            }
        } catch (Exception e){
            KLog.w("TextShape", "decode extension fail", e);
        }
    }

    /**
     * The Gson mapping from the one-letter JSON keys to text settings.
     */
    private class TextExtension {
        @SerializedName(value = "m")
        public String text;

        // 文字大小
        @SerializedName(value = "s")
        public int textSize;

        // 文字行间距
        @SerializedName(value = "l")
        public int lineGap;

        // 文字字间距
        @SerializedName(value = "w")
        public int letterSpacing;

        // 文字旋转
        @SerializedName(value = "a")
        public int rotation;
    }
}
