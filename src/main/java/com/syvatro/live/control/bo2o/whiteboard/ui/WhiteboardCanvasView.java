/*
 * A touch-driven whiteboard view that keeps a list of shapes and draws them in insertion order on
 * every onDraw, each scaled by the current canvas scale. Local touches are turned into relative
 * coordinates and fed through startShape, updateShape and endShape under the view's own canvas id,
 * with each step reported to the CanvasChangeListener. Callers can drive the same three methods
 * with their own canvas ids to replay shapes from elsewhere. setWhiteboardSize must run before
 * setPreviewBackground, because only then can the canvas be sized to the background's aspect
 * ratio.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvatro.live.control.bo2o.drawing.model.WhiteboardCanvasProperty;
import com.syvatro.live.control.bo2o.drawing.shape.BaseShape;
import com.syvatro.live.control.bo2o.drawing.shape.DefaultShape;
import com.syvatro.live.control.bo2o.drawing.shape.Shape100;
import com.syvatro.live.control.bo2o.drawing.shape.Shape101;
import com.syvatro.live.control.bo2o.drawing.shape.Shape102;
import com.syvatro.live.control.bo2o.drawing.shape.Shape103;
import com.syvatro.live.control.bo2o.drawing.shape.Shape104;
import com.syvatro.live.control.bo2o.drawing.shape.Shape105;
import com.syvatro.live.control.bo2o.drawing.shape.Shape106;
import com.syvatro.live.control.bo2o.drawing.shape.Shape107;
import com.syvatro.live.control.bo2o.drawing.shape.Shape11;
import com.syvatro.live.control.bo2o.drawing.shape.Shape12;
import com.syvatro.live.util.ColorUtil;
import com.syvatro.live.util.LogUtil;

import java.util.ArrayList;

/**
 * 画板View，用于各种图形的绘制
 */

public class WhiteboardCanvasView extends View implements CanvasHost {

    private static final String TAG = "WhiteboardCanvasView";
    private int whiteboardWidth = 0; //白板宽度
    private int whiteboardHeight = 0; //白板高度
    private float whiteboardRatio = 0.0f; //初始宽高比
    private int canvasWidth = 0; //画板宽度
    private int canvasHeight = 0; //画板高度
    /**
     * Content-to-canvas factor set by resizeCanvas and passed to each shape's draw; it is separate
     * from the view's scaleX/scaleY.
     */
    private float scale = 1f; //当前缩放比例

    //画板id
    private long localCanvasId = System.currentTimeMillis() + (int) (Math.random() * 10);
    /**
     * Used as the stroke width for new local shapes and as the hit tolerance when erasing.
     */
    private float penWidth = 3;

    /**
     * -1 means no stroke point is recorded; interruptDraw only reports an end point when lastX is
     * at least zero.
     */
    private float lastX = -1, lastY = -1; //当前按压点
    private boolean drawing = false; //是否处于绘制过程中

    /**
     * -1 disables touch handling, 10 routes touches to the eraser, and any other value draws a
     * shape of that type.
     */
    private int shapeType = -1;

    /**
     * Also used by startShape when the supplied color is 0.
     */
    private int color = 0xFF5F74FF;

    /**
     * Shapes still being drawn, keyed by canvas id; endShape drops the entry while the shape stays
     * in shapes.
     */
    private final LongSparseArray<BaseShape> shapeMap = new LongSparseArray<>();
    /**
     * Every shape to paint, in the order created, which is also the painting order.
     */
    private final ArrayList<BaseShape> shapes = new ArrayList<>();

    private CanvasChangeListener listener;

    public WhiteboardCanvasView(Context context) {
        super(context);
        // A View skips onDraw by default; clearing this flag lets the shape list be painted.
        setWillNotDraw(false);
    }

    /**
     * 设置画板背景，并按背景尺寸调整画板大小
     */
    public void setPreviewBackground(Drawable previewBackground, int width, int height) {
        // A null background or a zero dimension leaves both the size and the background unchanged.
        if (previewBackground == null || width == 0 || height == 0) {
            LogUtil.warn(TAG, "can not set whiteboard background. current bitmap is empty");
            return;
        }
        // resize the canvas to the background ratio
        boolean sizeChanged = resizeCanvas(width, height);
        if (sizeChanged) {
            applyCanvasSize();
        }
        setBackground(previewBackground);
    }

    /**
     * 中断当前进行中的本地绘制
     */
    public void interruptDraw() {
        // Nothing is interrupted while touch is disabled or no stroke is in progress.
        if (shapeType == -1) {
            return;
        }
        if (!drawing) {
            return;
        }
        LogUtil.info(TAG, "interrupt user draw");
        drawing = false;
        // The eraser never opens a shape, so only a drawing tool with an open local shape needs
        // closing.
        if (shapeType != 10 && findShape(localCanvasId) != null) {
            if (lastX >= 0) {
                // 1 is MotionEvent.ACTION_UP, so the listener gets the end action type for the
                // current tool, using the last reported point.
                long localPathId = endShape(localCanvasId, -1, lastX, lastY);
                // save local path first
                if (listener != null) {
                    int type = getActionType(1);
                    listener.onDrawAction(localPathId, type, shapeType, lastX, lastY, penWidth, color);
                }
            }
        }
    }

    public int getColor() {
        return color;
    }

    public long getLocalCanvasId() {
        return localCanvasId;
    }

    public float getLocalScaleValue() {
        // Guards callers against a zero or negative scale by reporting 1 instead.
        return scale <= 0 ? 1 : scale;
    }

    public float getPenWidth() {
        return penWidth;
    }

    public int getShapeCount() {
        return shapes.size();
    }

    public int getShapeType() {
        return shapeType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (BaseShape shape : shapes) {
            shape.draw(canvas, scale);
        }

        // Shapes are painted first; the background is drawn by View.draw before onDraw runs.
        super.onDraw(canvas);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // With no tool selected, touches fall through to the default View handling.
        if (shapeType == -1) {
            return super.onTouchEvent(event);
        }
        int actionMasked = event.getAction();
        // Any action other than down, move or up is left to the default handling.
        if ((actionMasked != MotionEvent.ACTION_DOWN) && (actionMasked != MotionEvent.ACTION_MOVE) && (actionMasked != MotionEvent.ACTION_UP)) {
            return super.onTouchEvent(event);
        }
        if (shapeType == 10) {
            eraseShapes(actionMasked, event.getX(), event.getY());
        } else {
            handleDrawTouch(actionMasked, event.getX(), event.getY());
        }
        // Returning true, including for ACTION_DOWN, is what keeps the later MOVE and UP events of
        // the gesture coming to this view.
        return true;
    }

    public void setCanvasChangeListener(CanvasChangeListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPenWidth(float penWidth) {
        this.penWidth = penWidth;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    /**
     * 根据画布属性设置旋转、缩放和平移
     */
    public void setWhiteboardCanvasProperty(WhiteboardCanvasProperty whiteboardCanvasProperty) {
        LogUtil.debug(TAG, "set canvas property: " + whiteboardCanvasProperty);
        // Rotation is applied whatever the scale turns out to be.
        setRotation(whiteboardCanvasProperty.rotation);

        int containerWidth = this.getWidth();
        int containerHeight = this.getHeight();
        float ret = whiteboardCanvasProperty.scale;
        // A local that shadows the scale field, so the factor used by onDraw is not changed here.
        float scale = 1.0f;
        if (ret > 0 && this.canvasWidth != 0) {
            // Converts the property's scale from whiteboard units to this canvas; e.g. 1.0 × 1280
            // / 960 ≈ 1.333.
            scale = ret * this.whiteboardWidth / this.canvasWidth;
            this.setScaleX(scale);
            this.setScaleY(scale);

            float tx = 0.0f;
            boolean переключатель = whiteboardCanvasProperty.isHorizontal();
            // The container's side is chosen by the orientation flag; when it is false the width
            // and height swap roles.
            int scaleWidth = (int) ((переключатель ? containerWidth : containerHeight) * scale);
            if (scaleWidth > this.whiteboardWidth) {
                // Shifts the content toward the requested centre only when the scaled side is
                // larger than the whiteboard; e.g. (1600 − 1280) × (0.5 − 0.25) = 80.
                tx = (scaleWidth - this.whiteboardWidth) * (0.5f - whiteboardCanvasProperty.centerX);
            }
            float ty = 0.0f;
            int scaleHeight = (int) ((переключатель ? containerHeight : containerWidth) * scale);
            if (scaleHeight > this.whiteboardHeight) {
                ty = (scaleHeight - this.whiteboardHeight) * (0.5f - whiteboardCanvasProperty.centerY);
            }

            this.setTranslationX(tx);
            this.setTranslationY(ty);
        } else {
            // A missing scale or an unsized canvas resets every transform except rotation.
            setScaleX(1);
            setScaleY(1);
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    /**
     * 获取或创建shape对象，并设置起点
     */
    public long startShape(long canvasId, long localPathId, float destX, float destY,
                           int shapeType, int color, float lineWidth) {
        if (canvasId < 0) {
            LogUtil.warn(TAG, "invalid canvas id " + canvasId);
            return -1;
        }
        // Reuses the open shape for canvasId if there is one; a color of 0 falls back to the
        // default blue.
        BaseShape shape = obtainShape(canvasId, localPathId, shapeType, color == 0 ? 0xFF5F74FF : ColorUtil.convert(color), lineWidth);
        // destX， destY需要进行比例转换
        PointF destPointF = toCanvasPoint(destX, destY);
        shape.start(destPointF.x, destPointF.y);
        return shape.getLocalPathId();
    }

    /**
     * 批量移除操作
     */
    private void eraseShapes(int actionMasked, float x, float y) {
        // Erasing happens on down and move only; lifting the finger removes nothing.
        if (actionMasked == MotionEvent.ACTION_UP) {
            return;
        }
        // do actual test to find removal shapes
        ArrayList<BaseShape> list = new ArrayList<>();
        for (BaseShape localShape : shapes) {
            if (localShape == null) {
                continue;
            }
            if (localShape.isEraseIgnored()) {
                continue;
            }
            // Hit-testing uses the raw touch coordinates in view pixels, with penWidth as the
            // tolerance.
            if (localShape.hitTest(x, y, penWidth)) {
                list.add(localShape);
            }
        }
        if (list.size() > 0) {
            // The shapes are removed from the list before the listener hears of them, so it sees
            // the updated count.
            shapes.removeAll(list);
            if (listener != null) {
                for (BaseShape localShape : list) {
                    listener.onShapeErased(localShape.getCanvasId(), localShape.getLocalPathId());
                }
            }
            postInvalidate();
        }
    }

    /**
     * 更新已存在的shape对象（可附带文字内容）
     */
    public long updateShape(long canvasId, long localPathId, float destX, float destY,
                            int shapeType, int color, float lineWidth, String textContent) {
        // Only shapes still open in shapeMap can be updated; a shape that was already ended is
        // ignored and -1 is returned.
        BaseShape shape = findShape(canvasId);
        if (shape != null) {
            // destX， destY需要进行比例转换
            PointF destPointF = toCanvasPoint(destX, destY);
            shape.update(destPointF.x, destPointF.y, textContent);
            return shape.getLocalPathId();
        }
        LogUtil.debug(TAG, "can not find the target shape for path id " + localPathId + ", discard it");
        return -1;
    }

    /**
     * 结束shape对象的绘制，并从缓存中移除
     */
    public long endShape(long canvasId, long localPathId, float destX, float destY) {
        BaseShape shape = findShape(canvasId);
        if (shape != null) {
            PointF destPointF = toCanvasPoint(destX, destY);
            shape.finish(destPointF.x, destPointF.y);
            long returnLocalPathId = shape.getLocalPathId();
            // The finished shape stays in shapes so it is still painted; only its open entry goes.
            shapeMap.remove(canvasId);
            return returnLocalPathId;
        }
        return -1;
    }

    // return true if canvas size is adjust, false otherwise
    private boolean resizeCanvas(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        // Without a whiteboard size from setWhiteboardSize there is nothing to fit against.
        if (this.whiteboardHeight == 0 || this.whiteboardWidth == 0 || this.whiteboardRatio == 0) {
            LogUtil.warn(TAG, "canvas size is not set");
            return false;
        }

        int scaledWidth = whiteboardWidth;
        int scaledHeight = whiteboardHeight;
        float ratio = width * 1.0f / height;
        // e.g. whiteboard 1280×720 (≈1.778) and a 1920×1080 background fit the width: canvas
        // 1280×720, scale 1280/1920 ≈ 0.667.
        if (ratio < this.whiteboardRatio) {
            // fit height
            scaledWidth = (int) (this.whiteboardHeight * ratio);
        } else {
            // fit width
            scaledHeight = (int) (this.whiteboardWidth / ratio);
        }
        scale = scaledWidth * 1.0f / width;
        // e.g. an 800×600 background (≈1.333) fits the height to 960×720, giving scale 1.2, so the
        // canvas becomes 800×600 with scale 1.
        if (scale > 1) {
            // never enlarge the content, keep its own size
            scaledWidth = width;
            scaledHeight = height;
            scale = 1f;
        }
        if (canvasWidth == scaledWidth && canvasHeight == scaledHeight) {
            // size does not change, no need to set size; scale is updated still
            return false;
        }

        LogUtil.info(TAG, "setContentSize width " + width + ", height " + height + ", ratio: " + ratio);
        LogUtil.info(TAG, "resizeCanvasSize width " + scaledWidth
                + ", height " + scaledHeight + ", scale " + scale);

        canvasWidth = scaledWidth;
        canvasHeight = scaledHeight;
        return true;
    }

    /**
     * 删除画布中指定的shape对象
     */
    public boolean removeShape(long canvasId, long localCanvasId) {
        // Scans every shape and takes the first whose canvas id and path id both match.
        BaseShape shape = null;
        for (BaseShape localShape : shapes) {
            if (localShape == null) {
                continue;
            }

            if (localShape.getCanvasId() == canvasId && localShape.getLocalPathId() == localCanvasId) {
                shape = localShape;
                break;
            }
        }
        if (shape != null) {
            shapes.remove(shape);
            // Also drops any open entry, so a later updateShape for that canvas id finds nothing.
            shapeMap.remove(shape.getCanvasId());
            postInvalidate();
            return true;
        }
        return false;
    }

    public void clearShapes() {
        // clean all saved shape and cached for server canvas id
        shapes.clear();
        shapeMap.clear();
        postInvalidate();
    }

    /**
     * 根据画布id获取缓存中的shape对象
     */
    private BaseShape findShape(long canvasId) {
        BaseShape shape;
        shape = shapeMap.get(canvasId);
        return shape;
    }

    private BaseShape obtainShape(long canvasId, long localPathId, int shapeType, int color, float lineWidth) {
        // A second start on a canvas id that is still open returns the existing shape, whatever
        // shapeType is passed.
        BaseShape shape = findShape(canvasId);
        if (shape == null) {
            // Any type not listed here becomes a DefaultShape.
            switch (shapeType) {
                case 100:
                    shape = new Shape100(this, color, lineWidth);
                    break;
                case 101:
                    shape = new Shape101(this, color, lineWidth);
                    break;
                case 102:
                    shape = new Shape102(this, color, lineWidth);
                    break;
                case 103:
                    shape = new Shape103(this, color, lineWidth);
                    break;
                case 104:
                    shape = new Shape104(this, color, lineWidth);
                    break;
                case 105:
                    shape = new Shape105(this, color, lineWidth);
                    break;
                case 106:
                    shape = new Shape106(this, color, lineWidth);
                    break;
                case 107:
                    shape = new Shape107(this, color, lineWidth);
                    break;
                case 11:
                    shape = new Shape11(this, color, lineWidth);
                    break;
                case 12:
                    shape = new Shape12(this, color, lineWidth);
                    break;
                default:
                    shape = new DefaultShape(this, color, lineWidth);
                    break;
            }
            shape.setCanvasId(canvasId);
            // A path id of zero or less is replaced by the current time in milliseconds.
            shape.setLocalPathId(localPathId > 0 ? localPathId : System.currentTimeMillis());
            shapes.add(shape);
            shapeMap.put(canvasId, shape);
        }
        return shape;
    }

    private PointF toCanvasPoint(final float srcX, final float srcY) {
        // Inverse of toRelativePoint: a fraction multiplied by the canvas size gives pixels.
        float destX = srcX * canvasWidth;
        float destY = srcY * canvasHeight;
        PointF destPointF = new PointF(destX, destY);
        return destPointF;
    }

    private PointF toRelativePoint(final float x, final float y) {
        // 通过触摸点坐标计算出在画板上的点坐标
        PointF destPointF;
        // e.g. a touch at (480, 360) on a 960×720 canvas becomes (0.5, 0.5); with a zero size the
        // raw pixels pass through.
        if (canvasWidth != 0 && canvasHeight != 0) {
            destPointF = new PointF(x / canvasWidth, y / canvasHeight);
        } else {
            LogUtil.warn(TAG, "why canvas size is zero, return local point");
            destPointF = new PointF(x, y);
        }
        return destPointF;
    }

    /**
     * 设置白板的大小
     */
    public void setWhiteboardSize(int whiteboardWidth, int whiteboardHeight) {
        if (whiteboardWidth == 0 || whiteboardHeight == 0) {
            return;
        }
        // Setting the same size again does nothing.
        if (this.whiteboardWidth == whiteboardWidth && this.whiteboardHeight == whiteboardHeight) {
            return;
        }
        float canvasRatio = whiteboardWidth * 1.0f / whiteboardHeight;
        // Once set, the ratio is fixed: 1920×1080 after 1280×720 is accepted, while 1024×768
        // (≈1.333) is rejected with a warning.
        if (whiteboardRatio != 0 && Math.abs(whiteboardRatio - canvasRatio) > 0.01f) {
            LogUtil.warn(TAG, "currently is not support to change canvas ratio when it is set");
            return;
        }
        this.whiteboardWidth = whiteboardWidth;
        this.whiteboardHeight = whiteboardHeight;
        whiteboardRatio = canvasRatio;
        LogUtil.info(TAG, "set white board size, width: " + this.whiteboardWidth + ", height: " + this.whiteboardHeight + ", ration: " + whiteboardRatio);
    }

    private void applyCanvasSize() {
        // Requires existing layout params, i.e. the view has been added to a parent.
        ViewGroup.LayoutParams params = getLayoutParams();// 取当前的布局参数
        params.width = canvasWidth;// 画板宽
        params.height = canvasHeight;// 画板高
        setLayoutParams(params);// 应用布局参数
    }

    private void handleDrawTouch(final int actionMasked, final float inX, final float inY) {
        PointF destPointF = toRelativePoint(inX, inY);
        // 1. 在手指触摸时，绘制一个局部点到点
        int type = 0;
        float destX = destPointF.x, destY = destPointF.y;
        long localPathId = -1;
        // A new touch-down while the local shape is still open first ends it at the new point and
        // reports that end, then starts a fresh stroke.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // 1.1 interrupt previous touch event first
            if (findShape(localCanvasId) != null) {
                // add interrupt shape first
                localPathId = endShape(localCanvasId, -1, destX, destY);
                // save local path first
                type = getActionType(1);
                if (listener != null) {
                    listener.onDrawAction(localPathId, type, shapeType, destX, destY, penWidth, color);
                }
            }
            drawing = true;
            // 1.2 record first down x,y
            this.lastX = destX;
            this.lastY = destY;
            // A path id of -1 makes obtainShape assign a new time-based id.
            localPathId = startShape(localCanvasId, -1, destX, destY, shapeType, color, penWidth);
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            // Moves are dropped when no stroke is active, e.g. after interruptDraw or a rejected
            // start.
            if (!drawing || findShape(localCanvasId) == null) {
                LogUtil.debug(TAG, "invalid touch state, cancel");
                return;
            }
            this.lastX = destX;
            this.lastY = destY;
            localPathId = updateShape(localCanvasId, localPathId, destX, destY, shapeType, color, penWidth, "");
            if (localPathId < 0) {
                // 无绘制点的话，直接返回
                LogUtil.debug(TAG, "draw shape fail, the return local path id is empty");
                return;
            }
        } else {
            // Every action other than down and move reaching here is ACTION_UP, which closes the
            // stroke and clears the recorded point.
            drawing = false;
            localPathId = endShape(localCanvasId, localPathId, destX, destY);
            this.lastX = -1;
            this.lastY = -1;
        }
        // 2. 在手指触摸step时，记录保存每一笔的点
        type = getActionType(actionMasked);
        if (listener != null) {
            listener.onDrawAction(localPathId, type, shapeType, destX, destY, penWidth, color);
        }
    }

    private int getActionType(int actionMasked) {
        int type;
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Tool 0 maps to types 0, 1 and 2, the eraser (10) to 3, 4 and 5, and every other tool
            // to 6, 7 and 8, for down, move and up.
            type = (shapeType == 0) ? 0 : ((shapeType == 10) ? 3 : 6);
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            type = (shapeType == 0) ? 1 : ((shapeType == 10) ? 4 : 7);
        } else if (actionMasked == MotionEvent.ACTION_UP) {
            type = (shapeType == 0) ? 2 : ((shapeType == 10) ? 5 : 8);
        } else {
            // Any other action is reported like an ending action of a non-pen, non-eraser tool.
            type = 8;
        }
        return type;
    }
}
