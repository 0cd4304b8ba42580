/*
 * A looping pager for banners that can size its height from its width, keeps a parent from
 * stealing horizontal drags, and reports taps as page positions. Every touch goes first to a
 * GestureDetector with this class as listener. Its single-tap callback passes the current item to
 * the listener set by setViewPagerOnClickListener, and the standard setOnClickListener is blocked.
 * onTouchEvent then tracks drag distances in raw screen coordinates to decide, on each event,
 * whether the parent may intercept, carrying startX, startY and the totals between events of one
 * gesture.
 */
package com.syvatro.live.common.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.viewpager.loopviewPager.InfiniteViewPager;

public class BannerViewPager extends InfiniteViewPager implements GestureDetector.OnGestureListener {
    private boolean horizontalScroll = true;
    private float totalDeltaX;//x轴总位移
    private float totalDeltaY;//y轴总位移
    private float startX;
    private float startY;
    private boolean canScroll = true;
    private GestureDetector gestureDetector;
    private float ratio = -1;//宽高比

    /**
     * Throws, so taps can only be reported through the position-based listener that the gesture
     * detector feeds.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        throw new IllegalArgumentException(" please use setViewPagerOnClickListener");
    }

    private OnClickListener clickListener;

    public BannerViewPager(Context context) {
        super(context);
        initGesture(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture(context, attrs);
    }
    /**
     * 初始化手势
     */
    private void initGesture(Context context,AttributeSet attrs){
        gestureDetector = new GestureDetector(context, this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioView, 0, 0);
            // Index 0 of the RatioView styleable; -1 when unset, which keeps normal measuring.
            ratio = typedArray.getFloat(0, -1);
            typedArray.recycle();
        }
    }

    /**
     * Builds an EXACTLY height spec from the width, e.g. width 1080 and ratio 2.0 give 540; it is
     * called only when ratio > 0, so it never divides by zero or a negative ratio.
     */
    private int ratioMeasureSpec(int widthMeasureSpec){
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width / ratio);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        return heightMeasureSpec;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a ratio set, the incoming height spec is ignored and height comes from the width.
        super.onMeasure(widthMeasureSpec, ratio > 0 ? ratioMeasureSpec(widthMeasureSpec) : heightMeasureSpec);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        //解决手势冲突
        this.getGestureDetector().onTouchEvent(ev);
        // The detector has already seen the event, so taps still reach the listener; returning
        // true without calling super consumes the drag so the pages do not move.
        if (!canScroll) {
            return true;
        }
        float x = ev.getRawX();
        float y = ev.getRawY();
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = totalDeltaY = 0.0f;
                startX = x;
                startY = y;
                // fall through: the down event is also evaluated as a move
            case MotionEvent.ACTION_MOVE:
                // On ACTION_DOWN both distances are 0, so the near-equal test below passes and the
                // parent is locked out from the first event.
                float dx = Math.abs(x - startX);
                float dy = Math.abs(y - startY);
                totalDeltaX += dx;
                totalDeltaY += dy;
                // Ties and multi-touch count as horizontal, and start then moves to the current
                // point so later moves add only the new distance; in the vertical branch start
                // stays put, so each move adds the whole distance from it again.
                if (totalDeltaX > totalDeltaY || (Math.abs(totalDeltaX - totalDeltaY) < 0.00001f) ||
                        ev.getPointerCount() >= 2) {
                    horizontalScroll = true;
                    startX = x;
                    startY = y;
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    horizontalScroll = false;
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // A cancelled horizontal drag hands interception back to the parent.
            case MotionEvent.ACTION_CANCEL:
                if (horizontalScroll) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置是否可以滑动
     */
    public void setCanScroll(Boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (clickListener != null) {
            clickListener.onClick(getCurrentItem());
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;
    }

    public void setViewPagerOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

}
