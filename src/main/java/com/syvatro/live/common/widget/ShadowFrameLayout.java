/*
 * Paints a rounded rectangle or oval with a drop shadow behind the children of a pressable frame
 * layout, and can force its height from its width. The three- and four-argument constructors read
 * styled attributes once. A shape setter fills the shared paint and offsets, onDraw reads them,
 * and onMeasure applies the ratio. The one-argument constructor leaves shapeType at 0, so nothing
 * extra is drawn until a setter runs.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.presslayout.PressFrameLayout;

public class ShadowFrameLayout extends PressFrameLayout {

    /**
     * Width divided by height. Any value not above zero turns the ratio off, so the default -1
     * keeps the parent's height spec.
     */
    private float widthDHeight = -1;

    /**
     * 0 means no shape, 1 a rounded rectangle, 2 an oval.
     */
    private int shapeType = 0;

    /**
     * Null until a shape setter runs. onDraw only uses it when shapeType is 1 or 2, and the
     * setters assign both together.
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

    public ShadowFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ShadowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShadowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads by raw index into the Shadow styleable: 7 ratio, 6 shape, 0 content color, 4 shadow
     * color, 2 and 3 offsets, 5 blur radius, 1 corner radius. Dimensions arrive as whole pixels,
     * and any other shape value leaves the view undecorated.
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
     * Width 300 with ratio 1.5 gives an exact height of 200, truncated by the cast. This is only
     * called when the ratio is above zero, so it never divides by zero.
     */
    private int makeRatioMeasureSpec(int defaultMeasureSpec) {
        int specSize = View.MeasureSpec.getSize(defaultMeasureSpec);
        int height = (int)(specSize / widthDHeight);
        return View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so the shape lies beneath them.
        super.onDraw(canvas);
        if (shapeType == 1) {
            int measuredWidth = getWidth();
            int measuredHeight = getHeight();
            // The shape is inset by shadowRadius and shifted against the offset, so the shadow
            // drawn shifted by the offset has shadowRadius of room on each side. For a 200x100
            // view with radius 10, dx 4 and dy 6, the shape is (6,4,186,84) and its shadow
            // (10,10,190,90). Drawing is skipped while the size is still zero.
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
        // While the ratio is active it replaces the parent's height spec completely.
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
        // A new Paint is made on each call, so a later call replaces the earlier colors and
        // shadow.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(contentColor);
        paint.setShadowLayer(shadowRadius,shadowDx,shadowDy,shadowColor);
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        // 如果硬件加速会失效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A non-null background clears the will-not-draw flag a ViewGroup starts with, which is
        // what lets onDraw run.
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
        // Used only by the rounded-rectangle branch of onDraw.
        this.cornerRadius = cornerRadius;
        // 如果硬件加速会失效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Asks for a new measure pass. Zero or a negative value returns to the parent's height spec.
     */
    public void setWidthDHeight(float widthDHeight) {
        this.widthDHeight = widthDHeight;
        requestLayout();
    }
}
