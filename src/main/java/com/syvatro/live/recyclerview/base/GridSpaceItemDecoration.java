/*
 * Splits each horizontal gap across neighbouring grid cells so columns keep equal widths, and adds
 * a top gap to every row but the first; non-grid layouts get no offsets.
 */
package com.syvatro.live.recyclerview.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int horizontalSpace, verticalSpace;
    private int spanCount;

    public GridSpaceItemDecoration(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = horizontalSpace;
    }

    public void setGap(int horizontalSpace, int verticalSpace){
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    public GridSpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    /**
     * Column is position % spanCount, which assumes each item fills one span. With spanCount 3 and
     * gap 30, columns get left/right 0/20, 10/10 and 20/0, each 20 in total; with gap 10, integer
     * division gives 0/7, 3/4 and 6/0.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            // Views without an adapter position, such as ones being removed, get no gap.
            if (position < 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
                return;
            }
            //第几列
            int column = position % spanCount;

            //左边间隔= space * column / spanCount
            outRect.left = column * horizontalSpace / spanCount;

            //右边间隔= space - ((column + 1) * space) / spanCount
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;

            //头部间隔=spacing （参考线性布局的分割线绘制 参照其原理，不需要行头部间隔）
            if (position >= spanCount) {
                // Items from the second row on get the vertical gap above them; first-row items
                // keep a zero top.
                outRect.top = verticalSpace;
            }
        }
    }
}
