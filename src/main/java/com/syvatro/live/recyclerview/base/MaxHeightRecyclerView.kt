/*
 * Caps a RecyclerView's measured height at the android:maxHeight attribute by rewriting the height
 * MeasureSpec before RecyclerView measures itself, so the list wraps its content until it reaches
 * the cap.
 */
package com.syvatro.live.recyclerview.base

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class MaxHeightRecyclerView : RecyclerView {

    /**
     * Cap in pixels; -1, from a missing attribute or null attrs, turns capping off, while 0 is a
     * real cap of zero height.
     */
    private var maxHeight = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
            maxHeight = ta.getDimensionPixelSize(0, -1)
            ta.recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val mHeightSpec: Int
        val heightMode = MeasureSpec.getMode(heightSpec)
        val heightSize = MeasureSpec.getSize(heightSpec)

        // With maxHeight 600, AT_MOST 1000 becomes AT_MOST 600, EXACTLY 400 stays EXACTLY 400, and
        // UNSPECIFIED becomes AT_MOST 600, so the content can still be smaller than the cap.
        if (maxHeight >= 0) {
            when (heightMode) {
                MeasureSpec.AT_MOST -> {
                    mHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.AT_MOST)
                }
                MeasureSpec.UNSPECIFIED -> {
                    mHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                }
                MeasureSpec.EXACTLY -> {
                    mHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.EXACTLY)
                }
                else -> {
                    mHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                }
            }

        } else {
            mHeightSpec = heightSpec
        }
        super.onMeasure(widthSpec, mHeightSpec)
    }
}
