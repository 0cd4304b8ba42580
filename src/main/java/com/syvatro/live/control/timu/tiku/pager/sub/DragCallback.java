/*
 * Drives the drag bar through ViewDragHelper: only the layout's drag bar can be grabbed, it moves
 * vertically only and stays between the layout's minimum and maximum Y, and each move resizes the
 * main scroll view to end at the bar's top.
 */
package com.syvatro.live.control.timu.tiku.pager.sub;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * Lets the drag bar move up and down between its limits; the main content above it ends at the
 * bar.
 */
class DragCallback extends ViewDragHelper.Callback {

    private final TimuSubDragLayout layout;

    DragCallback(TimuSubDragLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == layout.dragLayout;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Clamps top into [min, max]: with limits 100 and 800, a drag to 900 stops at 800 and one
        // to 50 stops at 100.
        return Math.max(layout.getDragLayoutMinY(), Math.min(top, layout.getDragLayoutMaxY()));
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return child.getLeft();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getDragLayoutMaxY() - layout.getDragLayoutMinY();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (layout.mainScrollView != null) {
            layout.mainScrollView.getLayoutParams().height = top;
            layout.mainScrollView.requestLayout();
        }
    }
}
