/*
 * Month grid for the calendar library. Each day cell draws a filled circle when selected and a
 * small dot when the day has a scheme. The circle size is recomputed from the cell size in
 * onPreviewHook before drawing.
 */
package com.syvatro.live.common.widget.calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SimpleMonthView extends MonthView {

    /**
     * 圆点半径
     * Circle radius
     */
    private int circleRadius;

    public SimpleMonthView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
    }

    /**
     * A 4-pixel dot centered horizontally, circleRadius plus 8 below the cell center. For a
     * 60-high cell at y 120 with radius 20, the dot sits at y 178.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        mSchemePaint.setColor(Color.parseColor("#FF5C6C"));
        canvas.drawCircle(cx, cy + circleRadius + 8, 4, mSchemePaint);
    }

    /**
     * Both branches fill the same circle. The scheme dot is drawn here as well, so a selected day
     * with a scheme keeps its dot.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (calendar.isCurrentDay()) {//如果是当天 if today
            mSelectedPaint.setColor(Color.parseColor("#5F74FF"));
            canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        }else {
            mSelectedPaint.setColor(Color.parseColor("#5F74FF"));
            canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        }
        if (hasScheme) {
            mSchemePaint.setColor(Color.parseColor("#FF5C6C"));
            canvas.drawCircle(cx, cy + circleRadius + 8, 4, mSchemePaint);
        }
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is relative to the cell top, so adding y places the text in this row.
        float baselineY = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {//选中时的文本 Selected text
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        }else {
            // Text paint priority: today, then the current month, then other months.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onPreviewHook() {
        // A third of the shorter cell side, using integer division: 90x60 cells give 20.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 3 * 1;
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

}
