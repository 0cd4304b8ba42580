/*
 * Draws a horizontal picker of grades: the selected name sits at the center, and every other item
 * is laid out one fixed slot apart, shrinking and fading by a parabolic scale as it moves from the
 * center. Horizontal drags shift scrollOffset and step selectedIndex each time the offset passes
 * half a slot. On release, a Timer task posts a message every 10 ms. The handler eases the offset
 * back to zero, then gives the listener the selected grade, or asks it to refresh when only the
 * placeholder item is shown. The placeholder with id NIGRADEID is installed at construction until
 * setData replaces the list.
 */
package com.syvatro.live.control.userinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvatro.live.R;
import com.syvatro.live.domain.user.Grade;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GradeChoiceView extends View {

    public static final String TAG = "GradeChoiceView";

    /**
     * Id of the placeholder item; hasData treats a single item carrying this id as no data.
     */
    public static final String NIGRADEID = "GradeChoiceView";

    /**
     * Read from dimension resources when the view is created; minTextSize also sets the slot width
     * through minTextSize * MARGIN_ALPHA.
     */
    private float maxTextSize = getResources().getDimensionPixelSize(R.dimen.gradechoiceview_maxtextsize);
    private float minTextSize = getResources().getDimensionPixelSize(R.dimen.gradechoiceview_mintextsize);

    private float maxLineLength = getResources().getDimensionPixelSize(R.dimen.gradechoiceview_maxline);
    private float minLineLength = getResources().getDimensionPixelSize(R.dimen.gradechoiceview_minline);

    /**
     * Range on Paint's 0–255 alpha scale: a scale of 1 gives maxAlpha and a scale of 0 gives
     * minAlpha.
     */
    private float maxAlpha = 255;
    private float minAlpha = 128;
    
    private ArrayList<Grade> grades;
    private int selectedIndex;

    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * The alpha byte of this color is zero; each label is drawn after an explicit setAlpha call.
     */
    private int textColor = 0x5A5A5A;

    /**
     * Slot width between neighbouring labels is minTextSize times this, e.g. 20 px text gives 100
     * px slots.
     */
    public static final float MARGIN_ALPHA = 5f;
    /**
     * Pixels the offset moves toward zero on each 10 ms tick.
     */
    public static final float SPEED = 2;

    /**
     * Shift of the selected label from the center; onTouchMove keeps it within about half a slot.
     */
    private float scrollOffset = 0;

    // ========================= Touch Related =========================
    private float lastTouchX;
    private Timer timer;
    private ScrollTimerTask scrollTask;

    private boolean measured = false;

    private onSelectListener selectListener;

    /**
     * Each message moves the offset SPEED closer to zero, e.g. 7 → 5 → 3 → 1, then snaps to 0 and
     * stops the task. Notification happens only while scrollTask is still set, so messages still
     * queued after the snap do not notify again.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // very close to center
            if (Math.abs(scrollOffset) < SPEED) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    if(hasData()) {
                        notifySelect();
                    }
                    else {
                        notifyRefresh();
                    }
                }
            } else {
                // move forward to center
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * SPEED;
            }
            invalidate();
        }
    };

    public GradeChoiceView(Context context) {
        super(context);
        initView();
    }

    public GradeChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * False for a null or empty list; true for two or more items, or for one item that is not the
     * placeholder.
     */
    public boolean hasData() {
        return grades!=null && (grades.size()>1 || (grades.size()==1 &&
                !NIGRADEID.equals(grades.get(0).getId())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!measured || grades.isEmpty()) {
            return;
        }

        drawSelectedItem(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        measured = true;

        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The detach step cancels and nulls the timer, so a new one is made here; a scroll that
        // was in progress gets a fresh task on the new timer.
        if (timer == null) {
            timer = new Timer();
            if (scrollTask != null) {
                scrollTask = new ScrollTimerTask(scrollHandler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling discards every task scheduled on this timer.
        timer.cancel();
        timer = null;
        super.onDetachedFromWindow();
    }

    // ================================= Touch Action Related ==================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    private void onTouchDown(MotionEvent event) {

        // cancel the scroll task
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchX = event.getX();
    }

    private void onTouchMove(MotionEvent event) {
        float touchX = event.getX();
        float deltaX = touchX - lastTouchX;
        float lastOffset = scrollOffset;
        scrollOffset += deltaX;

        // Past half a slot the selection steps, and the offset shifts by one slot so the labels
        // stay in place; e.g. with 100 px slots, 55 becomes -45. At either end the offset reverts,
        // so the drag stops there.
        if (scrollOffset > ((minTextSize * MARGIN_ALPHA) / 2)) {
            // goto prev index
            if (selectedIndex > 0) {
                selectedIndex--;
                scrollOffset -= (minTextSize * MARGIN_ALPHA);
            } else {
                scrollOffset = lastOffset;
            }
        } else if (scrollOffset < (-(minTextSize * MARGIN_ALPHA) / 2)) {
            if (selectedIndex < (grades.size() - 1)) {
                selectedIndex++;
                scrollOffset += (minTextSize * MARGIN_ALPHA);
            } else {
                scrollOffset = lastOffset;
            }
        }
        // Updated on every move so each delta is incremental.
        lastTouchX = event.getX();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // Already centered: no animation, and no notification.
        if(Math.abs(scrollOffset) < 0.0001){
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTimerTask(scrollHandler);
        // Starts at once and repeats every 10 ms on the timer's own thread.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Draw selected item
     */
    private void drawSelectedItem(Canvas canvas) {
        // Quarter of the width is where the scale reaches zero.
        float scale = calculateScale(viewWidth / 4.0F, scrollOffset);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = (float) (viewWidth / 2.0 + scrollOffset);
        // Subtracting the midpoint of the font's top and bottom metrics centers the text
        // vertically.
        float y = (float) ((viewHeight / 2.0) - ((paint.getFontMetricsInt().top / 2.0) + (paint.getFontMetricsInt().bottom / 2.0)));
        canvas.drawText(grades.get(selectedIndex).getName(), x, y, paint);

        // Draw two extension line
        canvas.drawLine(0, viewHeight - 1, viewWidth, viewHeight, paint);
        canvas.drawLine(x, viewHeight, x, viewHeight - maxLineLength, paint);

        // draw previous item
        int prevIndex = 1;
        // Every earlier item is drawn, even those beyond the view edges.
        while ((selectedIndex - prevIndex) >= 0) {
            drawSideItem(canvas, prevIndex, -1);
            prevIndex++;
        }

        // draw next item
        int nextIndex = 1;
        while ((selectedIndex + nextIndex) < grades.size()) {
            drawSideItem(canvas, nextIndex, 1);
            nextIndex++;
        }
    }

    /**
     * Draw the item in left or right side
     *
     * @param index     item index
     * @param direction left => -1; right => 1
     */
    private void drawSideItem(Canvas canvas, int index, int direction) {
        // Distance from center for the item index slots away; e.g. left item 1, slot 100 and
        // offset 20 gives 80, so it follows the drag.
        float realOffset = (minTextSize * MARGIN_ALPHA * index) + scrollOffset * direction;
        float scale = calculateScale((float) viewWidth / 4, realOffset);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = (float) (viewWidth / 2.0 + direction * realOffset);
        float y = (float) ((viewHeight / 2.0) - ((paint.getFontMetricsInt().top / 2.0) + (paint.getFontMetricsInt().bottom / 2.0)));
        canvas.drawText(grades.get(selectedIndex + direction * index).getName(), x, y, paint);

        // Tick length shrinks with the same scale as the text.
        float lineLength = minLineLength + (maxLineLength - minLineLength) * scale;
        canvas.drawLine(x, viewHeight, x, viewHeight - lineLength, paint);
    }

    private void initView() {
        timer = new Timer();
        grades = new ArrayList<>();
        // Placeholder shown until real data arrives; its prompt label is drawn as the only item.
        grades.add(new Grade(NIGRADEID,"滑动加载年级列表"));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    /**
     * Computes 1 − (x/x0)², clamped at 0, so the sign of x does not matter; e.g. x0 = 100 and x =
     * 50 give 0.75.
     */
    private float calculateScale(float x0, float x) {
        float y = (float) (1 - Math.pow((x / x0), 2));
        return y < 0 ? 0 : y;
    }

    public void setData(ArrayList<Grade> datas) {
        grades = datas;
        // Starts in the middle, e.g. index 2 of 5. The offset is not reset and no listener is
        // called.
        selectedIndex = grades.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
        // Reports the current selection at once when real data is present.
        notifySelect();
    }

    private void notifySelect(){
        if(selectListener!=null && hasData()){
            selectListener.onSelect(grades.get(selectedIndex));
        }
    }

    private void notifyRefresh(){
        if(selectListener!=null){
            selectListener.onRefresh();
        }
    }

    /**
     * 设置选择年纪
     *
     * @param index 选中位置
     */
    public void setSelected(int index) {
        // Stores the index only: no redraw or notification follows, and drawing uses it directly
        // as a list index.
        selectedIndex = index;
    }

    /**
     * 设置最大透明度, 最小尺寸
     * @param maxAlpha    最大透明度
     * @param minTextSize 最小尺寸
     */
    public void setTextSize(float maxAlpha, float minTextSize) {
        // Sets maxAlpha and minTextSize; the latter also changes slot spacing and drag thresholds.
        this.maxAlpha = maxAlpha;
        this.minTextSize = minTextSize;
    }

    /**
     * onSelect fires when easing ends with real data; onRefresh fires when it ends with only the
     * placeholder.
     */
    public interface onSelectListener {
        void onSelect(Grade data);
        void onRefresh();
    }

    class ScrollTimerTask extends TimerTask {
        Handler handler;

        public ScrollTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {

            // Runs on the timer thread; posting a message makes the offset change and invalidate
            // run on the handler's thread.
            handler.sendMessage(handler.obtainMessage());

        }
    }
}
