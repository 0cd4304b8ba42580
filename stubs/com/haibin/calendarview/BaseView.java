// Replaces com.haibin.calendarview.BaseView (calendar view library): a grid of day cells, seven
// to a row, with the sizes and paints that the month and week painters use.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out day cells seven to a row with a fixed 56dp height, recomputing the cell width and text
 * baseline on each draw before onPreviewHook and drawCell run for every item. On release, a tap
 * selects the cell under it and a horizontal swipe past three touch slops pages. Paint colours are
 * fixed here, unlike the library, where they come from the calendar view's settings.
 */
public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint;
    protected Paint mOtherMonthTextPaint;
    protected Paint mCurDayTextPaint;
    protected Paint mSelectTextPaint;
    protected Paint mSelectedPaint;
    protected Paint mSchemePaint;
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView calendarView;
    final List<Calendar> items = new ArrayList<>();
    private final int rows;
    private float downX;
    private float downY;

    BaseView(Context context, int rows) {
        super(context);
        this.rows = rows;
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        mCurMonthTextPaint = textPaint(0xFF333333);
        mOtherMonthTextPaint = textPaint(0xFFCCCCCC);
        mCurDayTextPaint = textPaint(0xFF5F74FF);
        mSelectTextPaint = textPaint(0xFFFFFFFF);
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        return paint;
    }

    /** Called once the cell sizes are known, before the cells are drawn. */
    protected void onPreviewHook() {
    }

    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                           boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                rows * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
        String selected = calendarView.getSelectedCalendar().toString();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            drawCell(canvas, calendar, i % 7 * mItemWidth + getPaddingLeft(), i / 7 * mItemHeight,
                    calendar.hasScheme(), calendar.toString().equals(selected));
        }
    }

    /** A tap selects the cell under it; a horizontal swipe shows the next or previous page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(dx) > 3 * slop && Math.abs(dx) > Math.abs(dy)) {
                calendarView.page(dx < 0 ? 1 : -1);
            } else if (Math.abs(dx) < slop && Math.abs(dy) < slop && mItemWidth > 0) {
                int column = Math.min(6, (int) ((event.getX() - getPaddingLeft()) / mItemWidth));
                int index = (int) (event.getY() / mItemHeight) * 7 + column;
                if (column >= 0 && index >= 0 && index < items.size()) {
                    calendarView.select(items.get(index), true);
                }
            }
        }
        return true;
    }
}
