/*
 * A plain FrameLayout with no press handling that draws a shadowed rounded rectangle or oval
 * beneath its children and can derive its height from its width. The styled constructors read the
 * attributes, and the shape setters store the paint and offsets that onDraw uses. onMeasure swaps
 * in an exact height when the ratio is positive. A view built in code shows no shape until
 * setShapeRect or setShapeOval is called.
 */
package com.syvatro.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.syvatro.live.R;

public class ShadowFrameNoPressLayout extends FrameLayout {

    /**
     * Width-to-height ratio. Values at or below zero disable it, and -1 is the default.
     */
    private float widthDHeight = -1;

    /**
     * 0 draws nothing, 1 a rounded rectangle, 2 an oval.
     */
    private int shapeType = 0;

    /**
     * Assigned only by the shape setters, together with a non-zero shapeType, so onDraw never
     * reaches it while it is null.
     */
    private Paint paint;
    // 阴影X轴偏移量
    private float shadowDx;
    // 阴影Y轴偏移量
    private float shadowDy;
    // 阴影模糊半径
    private float shadowRadius;
    // 圆角
    private float cornerRadius;

    public ShadowFrameNoPressLayout(@NonNull Context context) {
        super(context);
    }

    public ShadowFrameNoPressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowFrameNoPressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShadowFrameNoPressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Indices into the Shadow styleable: 7 ratio, 6 shape, 0 and 4 content and shadow colors, 2
     * and 3 offsets, 5 blur radius, 1 corner radius. Any shape value other than 1 or 2 leaves the
     * view undecorated.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.Shadow, defStyleAttr, defStyleRes);
        widthDHeight = t.getFloat(7, -1);
        shapeType = t.getInt(6,0);
        if (shapeType == 1){
            int contentColor = t.getColor(0, 0);
            int shadowColor = t.getColor(4, 0);
            int shadowDx = t.getDimensionPixelSize(2,0);
            int shadowDy = t.getDimensionPixelSize(3, 0);
            int shadowRadius = t.getDimensionPixelSize(5, 0);
            int cornerRadius = t.getDimensionPixelSize(1, 0);
            setShapeRect(contentColor,shadowColor,shadowDx,shadowDy,shadowRadius,cornerRadius);
        }else if (shapeType == 2){
            int contentColor = t.getColor(0, 0);
            int shadowColor = t.getColor(4, 0);
            int shadowDx = t.getDimensionPixelSize(2,0);
            int shadowDy = t.getDimensionPixelSize(3, 0);
            int shadowRadius = t.getDimensionPixelSize(5, 0);
            setShapeOval(contentColor,shadowColor,shadowDx,shadowDy,shadowRadius);
        }
        t.recycle();
    }

    /**
     * Height is the width spec size divided by the ratio and truncated. Width 360 with ratio 2
     * gives exactly 180. Callers ensure the ratio is above zero.
     */
    private int makeRatioMeasureSpec(int defaultMeasureSpec) {
        int specSize = View.MeasureSpec.getSize(defaultMeasureSpec);
        int height = (int)(specSize / widthDHeight);
        return View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing happens here, before the children, so the shape stays underneath them.
        super.onDraw(canvas);
        if (shapeType == 1) {
            int measuredWidth = getWidth();
            int measuredHeight = getHeight();
            // The shape is inset by shadowRadius and moved opposite the offset, leaving the offset
            // shadow shadowRadius of space on every edge. For a 100x100 view with radius 8, dx 0
            // and dy 4, the shape is (8,4,92,88) and its shadow (8,8,92,92).
            if (measuredWidth > 0 && measuredHeight > 0)
                canvas.drawRoundRect(new RectF(shadowRadius - shadowDx, shadowRadius - shadowDy, measuredWidth - shadowRadius - shadowDx,
                        measuredHeight - shadowRadius - shadowDy), cornerRadius, cornerRadius, paint);
        }else if (shapeType == 2){
            int measuredWidth = getWidth();
            int measuredHeight = getHeight();
            if (measuredWidth > 0 && measuredHeight > 0)
                canvas.drawOval(new RectF(shadowRadius - shadowDx, shadowRadius - shadowDy, measuredWidth - shadowRadius - shadowDx,
                        measuredHeight - shadowRadius - shadowDy),paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ratio overrides whatever height the parent asked for.
        if(widthDHeight > 0){
            super.onMeasure(widthMeasureSpec, makeRatioMeasureSpec(widthMeasureSpec));
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置形状为椭圆
     * @param contentColor 显示内容的颜色
     * @param shadowColor 阴影颜色
     * @param shadowDx 阴影X轴偏移量
     * @param shadowDy 阴影Y轴偏移量
     * @param shadowRadius 阴影模糊半径
     */
    public void setShapeOval(int contentColor,int shadowColor,float shadowDx,float shadowDy,float shadowRadius){
        // 1:表示设置成矩形
        // 2:圆形
        this.shapeType = 2;
        // A fresh paint each call discards the previous colors and shadow layer.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(contentColor);
        paint.setShadowLayer(shadowRadius,shadowDx,shadowDy,shadowColor);
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        // 如果硬件加速会失效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Setting a background lets the ViewGroup run onDraw, which it skips by default.
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 设置形状为圆角矩形
     * @param contentColor 显示内容的颜色
     * @param shadowColor 阴影颜色
     * @param shadowDx 阴影X轴偏移量
     * @param shadowDy 阴影Y轴偏移量
     * @param shadowRadius 阴影模糊半径
     * @param cornerRadius 圆角
     */
    public void setShapeRect(int contentColor,int shadowColor,float shadowDx,float shadowDy,float shadowRadius,float cornerRadius){
        // 1:表示设置成矩形
        // 2:圆形
        this.shapeType = 1;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(contentColor);
        paint.setShadowLayer(shadowRadius,shadowDx,shadowDy,shadowColor);
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        // Only the rounded-rectangle branch of onDraw reads this.
        this.cornerRadius = cornerRadius;
        // 如果硬件加速会失效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * requestLayout reruns onMeasure with the new ratio. A value of zero or below restores normal
     * measuring.
     */
    public void setWidthDHeight(float widthDHeight) {
        this.widthDHeight = widthDHeight;
        requestLayout();
    }
}
