/*
 * Clips every child it draws to the view's measured bounds, with only the bottom corners rounded;
 * the path is rebuilt on each dispatchDraw, so it follows size changes with no stored state.
 */
package com.syvatro.live.common.widget.framelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundLayout extends FrameLayout {

    public RoundLayout(@NonNull Context context) {
        super(context);
    }

    public RoundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {

        //圆角矩形路径
        Path path = new Path();

        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two bottom corners get a 10-pixel curve, in raw pixels rather than dp.
        float [] f = new float[]{0,0,0,0,10,10,10,10};
        //添加路径，Path.Direction.CW表示顺时针
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()) , f, Path.Direction.CW);

        canvas.clipPath(path, Region.Op.INTERSECT); //设置图片为圆角

        // Children draw after the clip is set and are cut to the shape; the layout's own
        // background, drawn earlier in draw(), is not clipped.
        super.dispatchDraw(canvas);
    }

}
