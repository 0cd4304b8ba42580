/*
 * Single-row week strip for the calendar library. Scheme days and selected days get filled
 * circles, and selected days also get a lighter ring around them. All vertical positions use only
 * the cell height, since there is one row.
 */
package com.syvatro.live.common.widget.calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SimpleWeekView extends WeekView {

    /**
     * 圆点半径
     * Circle radius
     */
    private int circleRadius;

    public SimpleWeekView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
    }

    /**
     * Scheme days get a filled circle. Today uses one color pair and other days another, each with
     * a lighter tone outside the current month.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        if (calendar.isCurrentDay()) {
            if (calendar.isCurrentMonth()) {
                mSchemePaint.setColor(Color.parseColor("#FFB946"));
            } else {
                mSchemePaint.setColor(Color.parseColor("#FFF1DA"));
            }
            canvas.drawCircle(cx, cy, circleRadius, mSchemePaint);
        } else {
            if (calendar.isCurrentMonth()) {
                mSchemePaint.setColor(Color.parseColor("#5F74FF"));
            } else {
                mSchemePaint.setColor(Color.parseColor("#DFE3FF"));
            }
            canvas.drawCircle(cx, cy, circleRadius, mSchemePaint);
        }
    }

    /**
     * A lighter disc of circleRadius plus 10 is painted first, then the solid circle on top,
     * leaving a 10-pixel ring: radius 20 gives an outer radius of 30.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        if (calendar.isCurrentDay()) {
            mSelectedPaint.setColor(Color.parseColor("#FFF1DA"));
            canvas.drawCircle(cx, cy, circleRadius + 10, mSelectedPaint);
            mSelectedPaint.setColor(Color.parseColor("#FFB946"));
            canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        } else {
            mSelectedPaint.setColor(Color.parseColor("#DFE3FF"));
            canvas.drawCircle(cx, cy, circleRadius + 10, mSelectedPaint);
            mSelectedPaint.setColor(Color.parseColor("#5F74FF"));
            canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        }
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final float mTextBaseLine = this.mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // Scheme and selected days both sit on a filled circle, so both use the selected text
        // paint.
        if (isSelected || hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mSelectTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onPreviewHook() {
        // Integer third of the shorter cell side, used by every circle above. For example, 120x90
        // gives 30.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 3 * 1;
    }

}
