/*
 * Lays out the tabs of a ViewPager side by side in a horizontal strip, each one sixth of the
 * strip's width, and draws a rounded indicator under the current tab, badge dots and edge glows.
 * PageChangeRelay receives the pager callbacks and moves the indicator and the strip scroll in
 * step with the pages, then passes each callback on to pageChangeListener. Touch drags scroll the
 * strip itself. When the tabs fit and there is nothing to scroll, the drag is passed to the pager
 * as a fake drag instead. The pager's adapter is cast to TabAdapter for colors and dots, and its
 * EdgeListener is told when the last tab is reached.
 */
package com.syvatro.live.control.learningtree.view;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.widget.EdgeEffectCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.viewpager.widget.ViewPager;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.util.CurriculumColorUtil;
import cn.welvitor.player.util.DisplayUtil;

public class PagerTab extends ViewGroup {

    public interface TabAdapter {
        int getTabColor(int position);

        boolean hasDot(int position);
    }

    public interface EdgeListener {
        void onEdgeReached(boolean whenIntoMore);
    }

    private Paint indicatorPaint;
    private Paint dotPaint;
    private Paint dividerPaint;
    private int indicatorHeight = 3;
    private int indicatorColor = getResources().getColor(R.color.learningpoint_math_color);
    private ScrollerCompat scroller;
    private int tabPaddingDp = 12;
    private int contentWidth;
    private int contentHeight;
    private int touchSlop;
    private float downX;
    private int tabCount;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private int dotColor = getResources().getColor(R.color.tab_dot_color);
    private int transparentColor = getResources().getColor(R.color.transparent);
    private int tabWidth;
    private int indicatorInset;
    /**
     * The x position of the indicator's tab slot. updateIndicator sets it by interpolating between
     * the current tab and the next one.
     */
    private int indicatorLeft;
    /**
     * extraCount and hasExtraTab add children beyond tabCount that are measured and laid out but
     * get no dot, indicator or selection color.
     */
    private int extraCount;
    private boolean hasExtraTab;

    private int tabTextSize = getResources().getDimensionPixelSize(R.dimen.fragment_indicator_item_textsize);
    private int iconWidth = getResources().getDimensionPixelSize(R.dimen.fragment_indicator_item_icon_width);
    private int iconHeight = getResources().getDimensionPixelSize(R.dimen.fragment_indicator_item_icon_height);
    private int lineRadius = getResources().getDimensionPixelSize(R.dimen.fragment_indicator_item_line_radius);
    private int tabTextColor = getResources().getColor(R.color.tab_text_color);
    private int dividerWidth = 1;
    private int dividerColor = 0x1A000000;
    private int pendingPosition = 0;


    /**
     * The page last reported as selected, or -1 once the pager goes idle. updateIndicator uses it
     * to choose the scroll animation length.
     */
    private int selectedPosition = 0;

    private EdgeEffectCompat leftEdgeEffect;
    private EdgeEffectCompat rightEdgeEffect;

    /**
     * 现在滚到的位置
     */
    private int scrollPosition;
    /**
     * 最大可滚动宽度
     */
    private int maxScrollX = 0;
    /**
     * 每个tab的滚动偏移量
     */
    private int tabStep = 0;

    /**
     * dot尺寸
     */
    private float dotSize = getResources().getDimensionPixelSize(R.dimen.fragment_indicator_item_dotsize);

    /**
     * dot顶部边距
     */
    private float dotMarginTop = getResources().getDimensionPixelSize(R.dimen.fragment_indicator_item_dot_margin_top);
    /**
     * dot左边边距
     */
    private float dotMarginLeft = getResources().getDimensionPixelSize(R.dimen.fragment_indicator_item_dot_margin_left);
    private VelocityTracker velocityTracker;

    private BaseActivity activity;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        initView();
        initPaints();
    }

    private void initPaints() {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(dotInactiveColor);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(dividerColor);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tabs are placed edge to edge starting at x = 0, and the l argument is overwritten for
        // this. A GONE child takes no horizontal space.
        int totalTabCount = tabCount + extraCount + (hasExtraTab ? 1 : 0);
        // 设置tab布局位置
        int height = b - t;
        l = 0;
        for (int i = 0; i < totalTabCount; i++) {
            View tab = getChildAt(i);
            if (tab != null && tab.getVisibility() != GONE) {
                // Each tab is centered vertically, with the half-pixel offset rounding the top
                // position.
                int top = (int) ((height - tab.getMeasuredHeight()) / 2f + 0.5f);
                int right = l + tab.getMeasuredWidth();
                tab.layout(l, top, right, top + tab.getMeasuredHeight());
                l = right;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int totalTabCount = tabCount + extraCount + (hasExtraTab ? 1 : 0);
        // Six tabs fill the visible width. For example, a width of 1080 gives itemWidth 180, eight
        // tabs give 1440, and so maxScrollX is 1440 - 1080 = 360. With six or fewer tabs
        // maxScrollX is zero or negative, and drags go to the pager instead.
        int itemWidth = (int) (width / 6f + 0.5f);
        int measuredWidth = itemWidth * totalTabCount;
        maxScrollX = measuredWidth - width;
        // The divisor is forced to at least 1 so there is no division by zero. With 8 tabs and no
        // extras the step count is 7, and tabStep = 360 / 7 = 51 by integer division.
        int stepCount = tabCount + extraCount - (hasExtraTab ? 1 : 0) - 1;
        tabStep = (int) (maxScrollX / (stepCount <= 0 ? 1 : stepCount) + 0.5f);
        int measuredHeight = 0;
        measuredWidth = 0;
        for (int i = 0; i < tabCount + extraCount + (hasExtraTab ? 1 : 0); i++) {
            View tab = getChildAt(i);
            if (tab != null && tab.getVisibility() != GONE) {
                // Every visible tab is measured to exactly itemWidth and to the full content
                // height.
                int tabWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
                int tabHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                tab.measure(tabWidthSpec, tabHeightSpec);
                int tabWidth = tab.getMeasuredWidth();
                int tabHeight = tab.getMeasuredHeight();
                measuredWidth += tabWidth;
                if (measuredHeight < tabHeight) {
                    measuredHeight = tabHeight;
                }
            }
        }

        contentWidth = measuredWidth;

        // With an exact height spec the given height is used. Otherwise the height is that of the
        // tallest visible tab.
        if (mode == MeasureSpec.EXACTLY) {
            contentHeight = height;
        } else {
            contentHeight = measuredHeight;
        }

        setMeasuredDimension(contentWidth + getPaddingLeft() + getPaddingRight(),
                contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A touch-down stops any running fling so the finger takes over the strip.
                // Returning true keeps the rest of the gesture coming to this view.
                float x = event.getX();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                float deltaX = x - downX;
                // Movement counts as a drag only after it passes the touch slop. From then on
                // downX is moved to each new x, so deltaX is the step since the last event, not
                // the distance from the start.
                if (!isDragging && Math.abs(deltaX) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    downX = x;
                    dragBy(deltaX);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    VelocityTracker tracker = velocityTracker;
                    // The velocity is in pixels per second and capped at the system maximum.
                    // flingTo ignores anything at or below the minimum fling speed.
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    flingTo(tracker.getXVelocity());
                }
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                // A cancelled gesture must close a fake drag the pager started in dragBy, or the
                // pager would stay in a dragging state.
                if (viewPager != null && viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

    private boolean isDragging = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int actionMasked = ev.getAction();
        // Once a drag has started, every later move is taken from the children without checking
        // the slop again.
        if (isDragging && actionMasked == MotionEvent.ACTION_MOVE) {
            return true;
        }

        switch (actionMasked) {
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float dX = Math.abs(x - downX);
                if ((int) dX > touchSlop) {
                    // Past the slop, the parent is told not to intercept, so a scrolling container
                    // around the strip cannot take the gesture.
                    isDragging = true;
                    downX = x;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                // A touch-down while a fling is still running is treated as a drag at once, so the
                // finger can catch the moving strip.
                isDragging = !scroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        return isDragging;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldX = scrollPosition;
            int pos = scroller.getCurrX();
            scrollPosition = pos;
            // The edge glow takes in the fling speed only on the frame where the position first
            // crosses a bound. The position is then clamped into 0..maxScrollX.
            if (pos < 0 && oldX >= 0) {
                leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            } else if (pos > maxScrollX && oldX <= maxScrollX) {
                rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            }
            if (pos < 0) {
                pos = 0;
            } else if (pos > maxScrollX) {
                pos = maxScrollX;
            }
            scrollTo(pos, 0);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Set for each tab during onDraw, either to the dot color or to transparent, depending on
     * whether the adapter reports a dot.
     */
    private int dotInactiveColor = dotColor;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        for (int i = 0; i < tabCount; i++) {
            View tab = getChildAt(i);
            if (tab == null || tab.getVisibility() == GONE) {
                continue;
            }

            if (tab != null) {
                // The pager's adapter must implement TabAdapter here, since it is cast without a
                // check.
                boolean hasDot = ((TabAdapter) viewPager.getAdapter()).hasDot(i);
                if (hasDot) {
                    dotInactiveColor = dotColor;
                } else {
                    dotInactiveColor = transparentColor;
                }
                dotPaint.setColor(dotInactiveColor);
                // The dot sits right of the tab center by tabTextSize plus dotSize, with the left
                // and right sum halved in integer math. For a tab from 0 to 180, a text size of 40
                // and a dotSize of 6: (0 + 180 + 80) / 2 + 6 = 136.
                float cx = (tab.getLeft() + tab.getRight() + tabTextSize * 2) / 2 + dotSize;
                float cy = tab.getTop() + dotMarginTop + dotSize;
                float radius = dotSize;

                canvas.drawCircle(cx, cy, radius, dotPaint);
            }
        }
        indicatorPaint.setColor(indicatorColor);
        if (Build.VERSION.SDK_INT >= 21) {
            float top = height - indicatorHeight;
            // The indicator spans the tab slot minus indicatorInset on each side and sits at the
            // bottom edge. The rounded version is used only from API 21, where the
            // float-coordinate drawRoundRect overload exists.
            canvas.drawRoundRect(indicatorLeft + indicatorInset, top, indicatorLeft + tabWidth - indicatorInset, height, lineRadius, lineRadius, indicatorPaint);
        } else {
            canvas.drawRect(indicatorLeft + indicatorInset, height - indicatorHeight, indicatorLeft + tabWidth - indicatorInset, height, indicatorPaint);
        }

        boolean needsInvalidate = false;
        // Draw the edge effect
        if (!leftEdgeEffect.isFinished()) {
            int restoreCount = canvas.save();
            int height2 = getHeight() - getPaddingTop() - getPaddingBottom();
            int width = getWidth();

            // The canvas is rotated so the left glow runs down the left edge. The height after
            // padding is passed as the effect's width.
            canvas.rotate(270);
            canvas.translate(-height2 + getPaddingTop(), 0);
            leftEdgeEffect.setSize(height2, width);
            needsInvalidate |= leftEdgeEffect.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        if (!rightEdgeEffect.isFinished()) {
            int restoreCount = canvas.save();
            int width = getWidth();
            int height2 = getHeight() - getPaddingTop() - getPaddingBottom();

            canvas.rotate(90);
            // The extra translation by maxScrollX moves the right glow to the far end of the
            // scrolled content, which is where the visible right edge sits at full scroll.
            canvas.translate(-getPaddingTop(), -(width + maxScrollX));
            rightEdgeEffect.setSize(height2, width);
            needsInvalidate |= rightEdgeEffect.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        if (needsInvalidate) {
            postInvalidate();
        }
    }

    private ViewPager viewPager;

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private ViewPager.OnPageChangeListener pageChangeListener;
    private PageChangeRelay pageListener = new PageChangeRelay();

    private class PageChangeRelay implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Going idle clears the selection, so the next updateIndicator uses the default
                // 100 ms scroll instead of a length based on distance.
                selectedPosition = -1;
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateIndicator(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            System.out.println("onPageSelected:" + position);
            selectedPosition = position;
            updateSelection(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            // tell the adapter whether the last tab is selected
            if (maxScrollX > 0.5) {
                if (selectedPosition == tabCount - 1) {
                    notifyEdgeReached(true);
                } else {
                    notifyEdgeReached(false);
                }
            }

        }
    }

    private void initView() {
        setWillNotDraw(false);
        indicatorHeight = CurriculumColorUtil.dp2px(indicatorHeight);
        // The indicator geometry uses the screen width divided by six, while onMeasure uses the
        // view's own width. The two match only when the strip spans the screen with no padding.
        tabWidth = getResources().getDisplayMetrics().widthPixels / 6;
        // The inset centers an indicator tabTextSize * 2 wide inside the slot. With tabWidth 180
        // and a text size of 40, the inset is (180 - 80) / 2 = 50.
        indicatorInset = (tabWidth - tabTextSize * 2) / 2;
        tabPaddingDp = CurriculumColorUtil.dp2px(tabPaddingDp);
        dividerWidth = CurriculumColorUtil.dp2px(dividerWidth);
        scroller = ScrollerCompat.create(getContext());
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        leftEdgeEffect = new EdgeEffectCompat(getContext());
        rightEdgeEffect = new EdgeEffectCompat(getContext());
    }

    private void flingTo(float xVelocity) {
        // A strip that cannot scroll starts no fling. It only ends the fake drag that dragBy
        // began, which lets the pager settle on a page.
        if (maxScrollX <= 0) {
            if (viewPager != null && viewPager.isFakeDragging()) {
                viewPager.endFakeDrag();
            }
            return;
        }
        if (Math.abs(xVelocity) <= minFlingVelocity) {
            return;
        }
        // The velocity is negated because a finger moving right scrolls the content left. The
        // fling is bounded to 0..maxScrollX with 270 px of horizontal overscroll.
        scroller.fling(getScrollX(), 0,
                -(int) (xVelocity + 0.5), 0,
                0, maxScrollX,
                0, 0,
                270, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void dragBy(float deltaX) {
        if (maxScrollX <= 0) {
            // When the tabs fit, the drag moves the pager instead of the strip. A fake drag is
            // started on the first move and kept open until the gesture ends.
            if (viewPager != null && (viewPager.isFakeDragging() || viewPager.beginFakeDrag())) {
                viewPager.fakeDragBy(deltaX);
            }
            return;
        }

        // The finger delta becomes a scroll delta and is clamped to the scroll range. For example,
        // at scrollX 340 with maxScrollX 360, a drag of -30 gives -(int)(-29.5) = 29. Since 369 is
        // beyond 360, the delta is cut to 20, the right glow pulls and the edge listener gets
        // true.
        int deltaXInt = -(int) (deltaX + 0.5);
        if (getScrollX() + deltaXInt < 0) {
            deltaXInt = 0 - getScrollX();
            leftEdgeEffect.onPull(Math.abs(deltaX) / getWidth());
        }
        if (getScrollX() + deltaXInt > maxScrollX) {
            deltaXInt = maxScrollX - getScrollX();
            rightEdgeEffect.onPull(Math.abs(deltaX) / getWidth());
            notifyEdgeReached(true);
        } else {
            notifyEdgeReached(false);
        }

        scrollBy(deltaXInt, 0);

        ViewCompat.postInvalidateOnAnimation(this);

    }

    public void updateIndicator(int position, float positionOffset) {
        // Callbacks for positions past the real tabs are ignored, since no indicator slot or dot
        // exists for them.
        if (position >= tabCount) {
            return;
        }
        View tab = getChildAt(position);
        indicatorLeft = (int) (tab.getLeft() + tab.getWidth() * positionOffset + 0.5);

        // The strip scrolls tabStep per page, plus a rounded share for the offset into the page.
        // With tabStep 51, position 2 and offset 0.5, the target is 102 + 26 = 128, clamped to
        // 0..maxScrollX.
        int targetScrollX = position * tabStep + (int) (tabStep * positionOffset + 0.5);
        if (targetScrollX < 0) {
            targetScrollX = 0;
        }
        if (targetScrollX > maxScrollX) {
            targetScrollX = maxScrollX;
        }
        int deltaSelected = 100;

        // The animation lasts 100 ms for each tab between the selected page and this position, so
        // it is 0 ms, an instant jump, when the two are the same.
        if (selectedPosition != -1) {
            int position1 = Math.abs(selectedPosition - position);
            deltaSelected = position1 * 100;

        }
        scroller.startScroll(getScrollX(), 0,
                targetScrollX - getScrollX(), 0, deltaSelected);

        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void updateSelection(int position) {
        if (viewPager.getAdapter() == null) {
            // With no adapter, a fixed fallback color is used. Otherwise the adapter must be a
            // TabAdapter, which supplies the color per position.
            indicatorColor = getResources().getColor(R.color.wrongtitle_indicator);
        } else {
            indicatorColor = ((TabAdapter) viewPager.getAdapter()).getTabColor(position);
        }
        for (int i = 0; i < tabCount; i++) {
            View tab = getChildAt(i);
            if (tab != null) {
                // Every real tab is expected to be a TextView. Unselected tabs get the plain text
                // color, and the selected tab takes the indicator color.
                if (position != i) {
                    ((TextView) tab).setTextColor(tabTextColor);
                } else {
                    if (viewPager.getAdapter() != null) {
                        if (viewPager.getAdapter() instanceof TabAdapter) {
                            ((TextView) tab).setTextColor(indicatorColor);
                        }
                    }
                }
                tab.setSelected(position == i);
            }
        }
    }

    private void notifyEdgeReached(boolean whenIntoMore) {
        // Edge notices go only to an adapter that implements EdgeListener. Any other adapter gets
        // nothing.
        if (viewPager.getAdapter() != null && viewPager.getAdapter() instanceof EdgeListener) {
            ((EdgeListener) viewPager.getAdapter()).onEdgeReached(whenIntoMore);
        }
    }

}
