/*
 * Draws a row of equal-width text tabs, one per page of a bound ViewPager, with a rounded
 * underline that slides under them as the pager scrolls, plus an optional badge bitmap next to
 * chosen tabs. setViewPager registers the view as the pager's page-change listener and calls
 * notifyDataSetChanged, which rebuilds the tabs from the adapter's titles or from titles passed to
 * setTitles. Scroll callbacks store the current page and offset in mCurrentPage and
 * mPositionOffset, and onDraw uses them to place the underline and restyle the tabs. Tab clicks
 * and setCurrentItem drive the pager back, so the indicator and pager stay in step.
 */
package com.syvatro.live.common.widget.indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;

public class UnderlinePageIndicator extends LinearLayout implements PageIndicator {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; this paint fills the underline and is also passed when
     * drawing badge bitmaps.
     */
    protected final Paint mLinePaint = new Paint(1);
    protected ViewPager mViewPager;
    protected int mCurrentPage;
    /**
     * Fraction, from 0 up to 1, of the way from mCurrentPage toward the next page; it stays 0 when
     * the pager is settled.
     */
    protected float mPositionOffset;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int scrollState;
    private int selectedTextColor;
    private int unselectedTextColor;
    private int selectedTextSize;
    private int unselectedTextSize;
    private int lineColor;
    private int lineMaxWidth;
    private int lineHeight;
    private int lineRadius;
    private int tabHeight;

    /**
     * Both start at 0 and are only read when a badge is placed; initAttributes sets the half width
     * from the decoded bitmap, and the margin stays 0 in this class.
     */
    private int badgeHalfWidth = 0;
    private int badgeMargin = 0;
    private Bitmap badgeBitmap = null;
    private CharSequence customTitles[];
    private int useCustomTitles = 0;
    /**
     * Maps a tab index to true when that tab shows a badge; indexes with no entry read as false.
     */
    private SparseBooleanArray badgeStates = new SparseBooleanArray();

    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag is the tab's index, set in addTab, so a click jumps the pager straight to
            // that page without smooth scrolling.
            int position = (int) v.getTag();
            setCurrentItem(position, false);
        }
    };


    public UnderlinePageIndicator(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public UnderlinePageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public UnderlinePageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void addTab(int index, CharSequence title) {
        TextView tabView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.underline_page_indicator_textview, null);
        tabView.setMaxLines(1);
        tabView.setText(title);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTag(index);
        tabView.setOnClickListener(tabClickListener);
        // Zero width with weight 1 makes all tabs split the row's width equally; the height is
        // tabHeight minus the vertical padding.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, tabHeight - getPaddingTop() - getPaddingBottom(), 1.0f);
        addView(tabView, lp);

    }



    private void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor no defaults, attributes or badge bitmap are loaded, so every field
        // keeps its Java default.
        if (isInEditMode()) {
            return;
        }

        // LinearLayout skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        Resources resources = context.getResources();

        // 初始化属性
        selectedTextColor = resources.getColor(R.color.vpi_default_selected_text_color);
        unselectedTextColor = resources.getColor(R.color.vpi_default_unselected_text_color);
        selectedTextSize = resources.getDimensionPixelSize(R.dimen.vpi_default_selected_text_size);
        unselectedTextSize = resources.getDimensionPixelSize(R.dimen.vpi_default_unselected_text_size);
        lineColor = resources.getColor(R.color.vpi_default_line_color);
        lineMaxWidth = resources.getDimensionPixelSize(R.dimen.vpi_default_line_max_width);
        lineHeight = resources.getDimensionPixelSize(R.dimen.vpi_default_line_height);
        lineRadius = resources.getDimensionPixelSize(R.dimen.vpi_default_line_radius);
        tabHeight = resources.getDimensionPixelSize(R.dimen.vpi_default_height);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlinePageIndicator);

            // The numbers are positions in R.styleable.UnderlinePageIndicator; each read falls
            // back to the resource default loaded just above when the attribute is not set.
            selectedTextColor = typedArray.getColor(5, selectedTextColor);
            unselectedTextColor = typedArray.getColor(7, unselectedTextColor);
            selectedTextSize = typedArray.getDimensionPixelSize(6, selectedTextSize);
            unselectedTextSize = typedArray.getDimensionPixelSize(8, unselectedTextSize);
            lineColor = typedArray.getColor(1, lineColor);
            lineMaxWidth = typedArray.getDimensionPixelSize(3, lineMaxWidth);
            lineHeight = typedArray.getDimensionPixelSize(2, lineHeight);
            lineRadius = typedArray.getDimensionPixelSize(4, lineRadius);
            tabHeight = typedArray.getDimensionPixelSize(0, tabHeight);

            typedArray.recycle();
        }

        // Only the first decode sets the badge, so a later initAttributes call keeps the existing
        // bitmap.
        if (badgeBitmap == null) {
            badgeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.zhibo_lesson_detail_prompt1);
            badgeHalfWidth = badgeBitmap.getWidth() / 2;
        }

        mLinePaint.setColor(lineColor);
    }

    private void drawBadges(Canvas canvas, float tabWidth) {
        if (mViewPager == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Only tabs flagged through setBadgeView get a badge; a missing child is skipped
            // rather than cast.
            if (!haveBadgeView(i)) {
                continue;
            }
            TextView tabTextView = (TextView) getChildAt(i);
            if (tabTextView == null) {
                continue;
            }
            Rect rect = new Rect();
            Paint textPaint = tabTextView.getPaint();
            String text = tabTextView.getText().toString();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            int textHeight = rect.height();
            // This is the right edge of the tab's text, assuming the text is centered. Example:
            // no left padding, tabWidth 200, i = 1, text width 60 gives 200 + 100 + 30 = 330.
            float centerX = getPaddingLeft() + (i * tabWidth) + (tabWidth / 2.f) + (rect.width() / 2);
            // Half the view's height minus half the text height is roughly the top of the text,
            // and startY lifts the badge above it by its half width plus the margin.
            int centerY = (getHeight() / 2) - (textHeight / 2);
            // drawBadge subtracts the half width again, so the bitmap's left edge lands at centerX
            // plus the margin: with centerX 330 and half width 8 it starts at 330.
            float startX = centerX + badgeHalfWidth + badgeMargin;
            int startY = centerY - badgeHalfWidth - badgeMargin;
            drawBadge(canvas, startX, startY);
        }
    }

    // 选中的标签使用选中颜色和字号，其余使用未选中样式
    private void updateTextStyles() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            // This expects one child per adapter page, as notifyDataSetChanged creates.
            TextView tabTextView = (TextView) getChildAt(i);
            if (i == currentItem) {
                tabTextView.setTextColor(selectedTextColor);
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                tabTextView.setTextColor(unselectedTextColor);
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            }
        }
    }

    protected void drawBadge(Canvas canvas, float x, float y) {
        if (badgeBitmap != null) {
            canvas.drawBitmap(badgeBitmap, x - badgeHalfWidth, y, mLinePaint);
        }
    }

    /**
     * Returns the live array, so changes made through it show up in later draws.
     */
    public SparseBooleanArray getBadgeState() {
        SparseBooleanArray states = badgeStates;
        return states;
    }

    public View getTabView(int pos) {
        return getChildAt(pos);
    }

    public boolean haveBadgeView(int position) {
        // Locking on badgeStates pairs with setBadgeView and unsetBadgeView, which use
        // postInvalidate and so can be called off the UI thread.
        synchronized (badgeStates) {
            return badgeStates.get(position, false);
        }
    }



    @Override
    public void notifyDataSetChanged() {
        // This expects a bound pager with an adapter, which setViewPager checks before calling
        // here.
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = null;
            // After setTitles has been called, the custom titles are used for good; a page beyond
            // their length gets a null title.
            if (useCustomTitles == 0) {
                title = adapter.getPageTitle(i);
            } else {
                if (customTitles != null && i < customTitles.length) {
                    title = customTitles[i];
                }
            }
            addTab(i, title);
        }

        // This keeps the page in range after the adapter shrinks: with 3 pages and mCurrentPage 5
        // it becomes 2, and with 0 pages it becomes 0.
        if (mCurrentPage >= count) {
            mCurrentPage = Math.max(count - 1, 0);
        }

        setCurrentItem(mCurrentPage);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }

        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // This draw is dropped; setCurrentItem clamps the page and invalidates, so the next pass
        // draws with a valid index.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }


        // Styles are refreshed on every draw, so the highlighted tab follows whatever page the
        // pager reports.
        updateTextStyles();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int width = getWidth() - paddingLeft - paddingRight;
        // 每个TAB宽度
        float itemWidth = width / (count * 1.0f);
        // 线宽度
        float lineWidth = Math.min(itemWidth, lineMaxWidth);

        // Example: width 400 with no padding and 4 pages gives itemWidth 100; lineMaxWidth 40
        // gives lineWidth 40; page 1 at offset 0.5 puts the line at 150 + 30 = 180 to 220, halfway
        // between tabs 1 and 2.
        float lineLeft = paddingLeft + (mCurrentPage + mPositionOffset) * itemWidth + (itemWidth - lineWidth) / 2.0f;
        // The line sits on the inner bottom edge, lineHeight pixels tall.
        float lineBottom = getHeight() - getPaddingBottom();
        float lineTop = lineBottom - lineHeight;
        float lineRight = lineLeft + lineWidth;

        RectF rect = new RectF(lineLeft, lineTop, lineRight, lineBottom);
        canvas.drawRoundRect(rect, lineRadius, lineRadius, mLinePaint);
        if (badgeStates.size() > 0) {
            drawBadges(canvas, itemWidth);
        }
    }



    @Override
    public void onPageScrollStateChanged(int state) {
        // Kept so that onPageSelected can tell whether a drag or settle is still going on.
        scrollState = state;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the visible area, so the line moves smoothly as the
        // offset grows toward the next page.
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        invalidate();

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is moving, onPageScrolled already tracks the position; jumping here
        // would snap the underline ahead of the animation.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPositionOffset = 0.0f;
            invalidate();
        }


        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setBadgeView(int position) {
        synchronized (badgeStates) {
            badgeStates.put(position, true);
        }
        postInvalidate();
    }

    @Override
    public void setCurrentItem(int position) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(position);
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * The new width applies only to the tabs that exist now; tabs rebuilt by notifyDataSetChanged
     * go back to width 0 with weight 1.
     */
    public void setTabWidth(int width) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = width;
        }
        requestLayout();
        invalidate();
    }

    public void setTitles(CharSequence titles[]) {
        // The titles are saved even with no pager bound, so a later notifyDataSetChanged uses
        // them; existing tabs are renamed in place without being rebuilt.
        useCustomTitles = 1;
        customTitles = titles;
        if (mViewPager == null)
            return;

        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tabTextView = (TextView) getChildAt(i);
            if (tabTextView == null) {
                continue;
            }

            CharSequence title = null;
            if (customTitles != null && i < customTitles.length) {
                title = customTitles[i];
            }
            tabTextView.setText(title);
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Rebinding the same pager would add this listener a second time, so it returns early.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            //Clear us from the old pager.
            mViewPager.removeOnPageChangeListener(this);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = viewPager;
        mCurrentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        // Rebuilds the tabs for the new adapter and moves the pager to the page it was already on.
        notifyDataSetChanged();
    }

    public void unsetBadgeView(int position) {
        synchronized (badgeStates) {
            badgeStates.delete(position);
        }
        postInvalidate();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item, smoothScroll);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // Binding first is required, since setCurrentItem throws when no pager is bound.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }
}
