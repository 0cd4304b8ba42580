/*
 * Hosts a drag strip, the main scroll content and a sub-page pager, and moves the strip with a
 * ViewDragHelper driven by DragCallback. A touch whose y lies within the strip's top and bottom is
 * taken by this layout; other touches are intercepted only if the helper asks for them. Every
 * event this layout then receives goes to the helper. The drag limits come from dimension
 * resources, and the lower limit is recomputed after the view is resized.
 */
package com.syvatro.live.control.timu.tiku.pager.sub;

import androidx.customview.widget.ViewDragHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrivel.student.R;

public class TimuSubDragLayout extends RelativeLayout {

    //拖动区域
    View dragLayout;
    //主界面滚动的内容
    View mainScrollView;
    //子页面viewPager
    private View subViewPager;

    //拖动辅助类
    private ViewDragHelper dragHelper;

    // 拖动过程中 top 可能的最小、最大值
    private int dragMinY = -1;
    /**
     * -1 means not yet computed; both getters fill their value in on first use.
     */
    private int dragMaxY = -1;

    /**
     * Read from a dimension resource once and cached from then on.
     */
    final int getDragLayoutMinY(){
        if(dragMinY<0) {
            dragMinY = getContext().getResources().getDimensionPixelSize(R.dimen.timu_tiku_sub_drag_min_y);
        }
        return dragMinY;
    }

    /**
     * This depends on getHeight(). Before layout the height is 0, the result is negative and is
     * recomputed on the next call. Once it is non-negative it stays cached until the view is
     * resized.
     */
    final int getDragLayoutMaxY(){
        if(dragMaxY<0) {
            // For example, a height of 1000px and a bottom dimension of 120px give 880.
            dragMaxY = getHeight()-getContext().getResources().getDimensionPixelSize(R.dimen.timu_tiku_sub_drag_max_y_bottom);
        }
        return dragMaxY;
    }

    public TimuSubDragLayout(Context context) {
        super(context);
        initDragHelper(context);
    }

    public TimuSubDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper(context);
    }

    public TimuSubDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimuSubDragLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initDragHelper(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragLayout = findViewById(R.id.timu_sub_drag_layout);
        mainScrollView = findViewById(R.id.timu_main_scrollView);
        subViewPager = findViewById(R.id.timu_sub_viewpager);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the cache makes the next getDragLayoutMaxY use the new height.
        dragMaxY = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float y = event.getY();
        // Both edges are inclusive. Returning true sends the rest of the gesture to onTouchEvent
        // rather than to children inside the strip.
        if(y>=dragLayout.getTop()&&y<=dragLayout.getBottom()){
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps this layout receiving the whole gesture, so the helper sees every
        // move and up event.
        return true;
    }

    private void initDragHelper(Context context){
        // Sensitivity 1f uses the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback(this));
    }

}
