/*
 * Lays children out in wrapping rows in two passes that repeat the same wrap rule: a visible child
 * starts a new row when its width plus horizontal margins would push the row past the content
 * width, that is the width minus horizontal padding. onMeasure walks the children to report the
 * widest row and the summed row heights, and onLayout rebuilds rows and rowHeights from the
 * measured sizes and places each child. Each row is as tall as its tallest child including
 * vertical margins.
 */
package com.syvatro.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Places children left to right and wraps them into rows. Both passes cast to MarginLayoutParams;
 * children added from code without params get default MarginLayoutParams.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt from scratch on every onLayout; rows and rowHeights are filled in step, so index i
     * of each describes the same row.
     */
    private List<List<View>> rows = new ArrayList<>();//记录每一行的元素
    private List<Integer> rowHeights = new ArrayList<>();//记录每一行的高度

    /**
     * Giving XML children MarginLayoutParams is what lets both passes cast their params.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        int parentWidth = getWidth();
        int rowContentWidth = 0;
        // 存储每一行的数据
        List<View> itemViews = new ArrayList<>();
        // 行高
        int lineHeight = 0;
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            final View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams params = view.getLayoutParams();
            MarginLayoutParams margin = (MarginLayoutParams) params;

            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();

            // With a 300 px content width and no margins, widths 120 and 120 fill a row to 240,
            // then a 100 px child makes 340 > 300 and opens a second row. If the first child alone
            // is wider than the content width, an empty row of height 0 is recorded before it.
            if (childWidth + rowContentWidth + margin.leftMargin + margin.rightMargin > parentWidth - getPaddingLeft() - getPaddingRight()){
                rowHeights.add(lineHeight);
                rows.add(itemViews);
                // 换行
                lineHeight = childHeight + margin.topMargin + margin.bottomMargin;
                itemViews = new ArrayList<>();
                rowContentWidth = 0;
            }

            rowContentWidth += childWidth + margin.leftMargin + margin.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + margin.topMargin + margin.bottomMargin);
            itemViews.add(view);
        }
        // The last row is always added, so with no visible children there is one empty row of
        // height 0.
        rowHeights.add(lineHeight);
        rows.add(itemViews);
        // 开始布局
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowsSize = rows.size();
        for (int i = 0; i < rowsSize; i++) {
            // 某一行数据
            List<View> lineViews = rows.get(i);
            // 第i行高度
            lineHeight = rowHeights.get(i);
            int k = 0;
            // 某一行中的第k个item
            while (k < lineViews.size()) {
                // k advances before the GONE check so the skip cannot loop forever.
                View child = lineViews.get(k++);
                // GONE children are left out when rows are formed and are not placed.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + cParams.leftMargin;
                int tc = top + cParams.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                // 开始布局
                child.layout(lc, tc, rc, bc);
                // 行宽
                left += child.getMeasuredWidth() + cParams.leftMargin + cParams.rightMargin;
            }
            // 每一行重新置零，再赋值
            left = getPaddingLeft();
            // The next row starts below this one by the row's full height, margins included.
            top += lineHeight;
        }
    }

    /**
     * Every child is measured, including GONE ones, but GONE children count as 0 wide and 0 tall
     * and never start a new row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //先考虑 wrap_content
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//FlowLayout的宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);//FlowLayout的高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0; //所有行中的最大宽度
        int height = 0; //所有行的总高度

        int singleLineWidth = 0;//单行的宽度
        int singleLineHeight = 0;//单行的高度


        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);
            //测量childView
            measureChild(childView,widthMeasureSpec,heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            boolean gone = childView.getVisibility() == View.GONE;
            int childViewWidth = gone ? 0 : childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childViewHeight = gone ? 0 : childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Wraps against the spec size, whereas onLayout uses the final width. With the 120,
            // 120, 100 example and heights 40, 50, 30, the rows are 50 and 30 tall and the content
            // height is 80.
            if (!gone && singleLineWidth + childViewWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, singleLineWidth);
                singleLineWidth = childViewWidth;
                height += singleLineHeight;
                singleLineHeight = childViewHeight;
            } else {
                singleLineWidth += childViewWidth;
                singleLineHeight = Math.max(singleLineHeight, childViewHeight);
            }
            // The last child closes the final row; with no children width and height stay 0 and
            // only padding is reported.
            if (i == childCount - 1) {
                width = Math.max(singleLineWidth, width);
                height += singleLineHeight;
            }
        }

        // EXACTLY takes the spec size as is; any other mode reports the widest row or the summed
        // rows plus padding.
        width = widthMode != MeasureSpec.EXACTLY ? width + getPaddingLeft() + getPaddingRight() : widthSize;
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width,height);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
