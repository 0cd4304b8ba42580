/*
 * Keeps the whiteboard shapes of one scene and draws them, turns touches into pen strokes, erasing
 * or text entry, and lets other code add and extend shapes by id. Shapes live in two collections
 * that every add and remove updates together: a list that fixes paint order and a sparse array for
 * lookup by canvas id. A touch is scaled into canvas coordinates and sent by shape type: 10000
 * erases, 9 opens a text popup, and any other type draws. Local drawing goes through the same
 * drawShapeBegin and drawShapeTo calls as outside callers. Finished strokes, erasures and new text
 * are then reported, with the scene id, to the change listener.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.AbsShape;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.Arrow;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.Arrow2;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.DashLine;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.Image;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.Line;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.Oval;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.Path;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.Rectangle;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.TextNew;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.Triangle;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.NumUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pb.Canvas2;

public class WhiteboardCanvasView extends View {
    /**
     * Used when drawShapeBegin gets a color value of 0, and as the starting pen color.
     */
    public static final int DEFAULT_COLOR = 0xFF5F74FF;

    /**
     * Lookup by canvas id for findShape; it must hold exactly the shapes in the list, so each add
     * or remove changes both.
     */
    private final LongSparseArray<AbsShape> shapesById;
    /**
     * Paint order: onDraw draws entries in list order, so later entries cover earlier ones. The
     * last entry's index plus one is the z index of the next local shape.
     */
    private final ArrayList<AbsShape> shapes;

    private Paint paint;

    private float penWidth;
    private int color;
    /**
     * Touch coordinates are divided by this, and so are pen widths.
     */
    private float scale;
    private float lastX, lastY;
    // 是否正在绘制
    private boolean drawing;
    // 当前笔迹的采样点
    private List<Canvas2.Point> points;
    /**
     * Starts at -1, which isDrawing treats as no tool; 9 is text, 10000 is the eraser, and
     * anything else draws.
     */
    private int shapeType;
    /**
     * Canvas id of the local stroke or text in progress, taken from the clock in milliseconds.
     */
    private long currentShapeId;
    private AtomicBoolean hasPendingTouch;

    private float startOffset = 0;
    /**
     * Passed to every shape's drawShape call in onDraw.
     */
    private float drawScale = 1;

    /**
     * Created on the first text tap and reused for later ones.
     */
    private PopupWindow inputPopup;
    private View inputView;
    /**
     * The touch point where the next text is placed, truncated to whole pixels.
     */
    private int textX;
    private int textY;
    /**
     * Mirrors the editor's content through a TextWatcher; it is checked when the finish button is
     * pressed.
     */
    private String inputText = "";

    private WhiteboardCanvasChangeListener changeListener;

    /**
     * Sent as the first argument of every listener callback.
     */
    private long senceId;
    /**
     * When false, a pen DOWN moves this view in front of its siblings.
     */
    private boolean mainWhiteBoard;

    /**
     * Clears the will-not-draw flag so that onDraw is called for this view.
     */
    public WhiteboardCanvasView(Context context) {
        super(context);
        hasPendingTouch = new AtomicBoolean(false);
        penWidth = 3.0f;
        lastX = -1.0f;
        lastY = -1.0f;
        drawing = false;
        shapeType = -1;
        color = DEFAULT_COLOR;
        scale = 1.0f;
        shapesById = new LongSparseArray<>();
        shapes = new ArrayList<>();
        points = new ArrayList<>();
        inputText = "";
        mainWhiteBoard = false;
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFF0000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 笔触
        paint.setStrokeCap(Paint.Cap.ROUND);
    }


    /**
     * Takes a long, so it is an overload of View's int setId. It only stores the scene id and
     * leaves the view id unchanged.
     */
    public void setId(long id) {
        this.senceId = id;
    }

    public void setCanvasChangeListener(WhiteboardCanvasChangeListener canvasChangeListener) {
        this.changeListener = canvasChangeListener;
    }

    /**
     * DOWN and MOVE only set the flag; the popup opens on UP at the lift point. For example,
     * lifting at (40.7, 12.2) places the text at (40, 12).
     */
    private void onTextTouch(int action, float x, float y) {
        hasPendingTouch.set(true);
        // 结束
        if (action == MotionEvent.ACTION_UP) {
            textX = (int) x;
            textY = (int) y;
            showInputPopup(getRootView());
        }
    }

    /**
     * Reads x and y back from the point builder, so the values that are compared and drawn match
     * the stored sample points.
     */
    private void onPenTouch(int action, float x, float y) {
        Canvas2.Point.Builder pointBuilder = Canvas2.Point.newBuilder();
        pointBuilder.setX(x);
        pointBuilder.setY(y);
        x = (float) pointBuilder.getX();
        y = (float) pointBuilder.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            points.clear();
            if (!mainWhiteBoard) {
                this.bringToFront();
            }
            drawing = true;
            // The stroke's canvas id is the current time in milliseconds.
            currentShapeId = System.currentTimeMillis();
            int index;
            // Takes the last list entry's index plus one, not the largest index; if the last shape
            // has index 7 the new one gets 8, and an empty board starts at 1.
            if (shapes.size() > 0) {
                index = shapes.get(shapes.size() - 1).getIndex() + 1;
            } else {
                index = 1;
            }
            // A path id of -1 makes getOrCreateShape assign a time-based path id.
            drawShapeBegin(currentShapeId, -1, x, y,
                    shapeType,
                    color, 4.0f / scale, 0, "", false, index);
            points.add(pointBuilder.build());
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Ignores a MOVE when no stroke began on DOWN, or when the stroke's shape was erased
            // or deleted in the meantime.
            if (!drawing || findShape(currentShapeId) == null) {
                KLog.d("WhiteboardCanvasView", "invalid touch state, cancel");
                return;
            }
            // 与起点重合，忽略
            if (points.get(0).getX() == x && points.get(0).getY() == y) {
                return;
            }
            drawShapeTo(currentShapeId, -1, x, y, shapeType,
                    color, penWidth / scale, "");
            points.add(pointBuilder.build());
        } else {
            // Only DOWN, MOVE, UP and CANCEL reach here, so this branch is the UP or CANCEL. A
            // stroke is reported only on UP with more than one point; a bare tap has just the down
            // point and a cancelled stroke is dropped, so their shape is removed locally and never
            // reported.
            drawing = false;
            // The reported width is 4.0f / scale, so at scale 2 the listener gets 2.
            if (changeListener != null && points.size() > 1 && action == MotionEvent.ACTION_UP) {
                changeListener.onLocalShapeDrew(senceId, currentShapeId, 1, 1, points,
                        4.0f / scale, color);
            } else {
                // 可能取消了绘制，清除之前新增的笔迹
                AbsShape shape = null;
                // Linear search by canvas id, then removal from both collections so the sparse
                // array stays in step.
                for (AbsShape s : shapes) {
                    if (s.getCanvasId() == currentShapeId) {
                        shape = s;
                        break;
                    }
                }
                if (shape != null) {
                    shapes.remove(shape);
                    shapesById.remove(currentShapeId);
                    postInvalidate();
                }
            }
        }
    }

    /**
     * Each DOWN or MOVE point is hit-tested against every shape, so dragging erases along the
     * path.
     */
    private void onEraseTouch(int action, float x, float y) {
        // Erasing happens on DOWN and MOVE; lifting the finger or a cancel ends it without a final
        // hit test.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return;
        }
        ArrayList<AbsShape> toRemove = new ArrayList<>();
        for (AbsShape shape : shapes) {
            // Locked shapes survive the eraser; drawShapeBegin always locks images.
            if (shape.getLocked()) {
                continue;
            }
            // The hit tolerance is the raw pen width, not divided by scale as stroke widths are.
            if (shape.intersect(x, y, penWidth)) {
                toRemove.add(shape);
            }
        }
        // Removes hits from both collections and reports each with its canvas and path id before
        // one redraw.
        if (toRemove.size() > 0) { // erase some shapes
            shapes.removeAll(toRemove);
            for (AbsShape shape : toRemove) {
                shapesById.delete(shape.getCanvasId());
                if (changeListener != null) {
                    changeListener.onLocalShapeErased(senceId, shape.getCanvasId(), shape.getPathId());
                }
            }
            postInvalidate();
        }
    }


    /**
     * 设置画笔宽度
     *
     * @param w 宽度
     */
    public void setPenWidth(float w) {
        penWidth = w;
    }

    /**
     * 设置当前画笔颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 设置当前图形类型
     *
     * @param type 类型
     */
    public void setShapeType(int type) {
        shapeType = type;
    }

    /**
     * 是否为主白板，非主白板落笔时会被移到最前
     *
     * @param isMainWhiteBoard 是主白板
     */
    public void setIsMainWhiteBoard(boolean isMainWhiteBoard) {
        mainWhiteBoard = isMainWhiteBoard;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getColor() {
        return color;
    }

    /**
     * Removes the shape only locally; the listener is not told. A redraw is requested even when no
     * shape matches.
     */
    public void deleteShape(long shapeId) {
        AbsShape deleteShape = null;
        // No break, so if ids repeat, the last matching entry is the one removed.
        for (AbsShape s : shapes) {
            if (s.getCanvasId() == shapeId) {
                deleteShape = s;
            }
        }
        if (deleteShape != null) {
            shapes.remove(deleteShape);
            shapesById.delete(shapeId);
        }
        postInvalidate();
    }

    /**
     * Clears both collections without notifying the listener.
     */
    public void deleteShapeAll() {
        shapes.clear();
        shapesById.clear();
        postInvalidate();
    }

    /**
     * Constant-time lookup through the sparse array; returns null for an unknown id.
     */
    private AbsShape findShape(long canvasId) {
        AbsShape shape = shapesById.get(canvasId);
        return shape;
    }

    public long getSenceId() {
        return senceId;
    }

    /**
     * An id already present returns the existing shape unchanged, so its color and width arguments
     * are ignored. Types 2 to 8 map to their shape classes; every other value, including 1,
     * becomes a freehand Path.
     */
    private AbsShape getOrCreateShape(long canvasId, long pathId, int shapeType,
                                      int color, float width, String extra) {
        AbsShape shape = findShape(canvasId);
        if (shape == null) {
            switch (shapeType) {
                // 矩形
                case 2:
                    shape = new Rectangle(this, color, width);
                    break;
                // 椭圆
                case 3:
                    shape = new Oval(this, color, width);
                    break;
                // 直线
                case 4:
                    shape = new Line(this, color, width);
                    break;
                // 虚线
                case 5:
                    shape = new DashLine(this, color, width);
                    break;
                // 三角形
                case 6:
                    shape = new Triangle(this, color, width);
                    break;
                case 7:
                    shape = new Arrow(this, color, width);
                    break;
                case 8:
                    shape = new Arrow2(this, color, width);
                    break;
                // 其余按自由笔迹处理
                default:
                    shape = new Path(this, color, width);
                    break;
            }
            shape.setCanvasId(canvasId);
            // A positive path id is kept; otherwise the current time in milliseconds becomes the
            // path id.
            shape.setPathId(pathId > 0 ? pathId : System.currentTimeMillis());
            shapes.add(shape);
            shapesById.put(canvasId, shape);
        }
        return shape;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (AbsShape shape : shapes) {
            shape.drawShape(canvas, drawScale);
        }
        super.onDraw(canvas);
    }

    /**
     * Both checks read the drawing flag, which only onPenTouch sets; shape type then tells drawing
     * from erasing.
     */
    public boolean isDrawing() {
        return drawing && shapeType != -1
                && shapeType != 10000;
    }

    public boolean isErasing() {
        return drawing && shapeType == 10000;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps pointer-index bits, so secondary-pointer events match none of the four
        // actions below and go to the superclass.
        final int action = event.getAction();
        // 按缩放和平移换算坐标
        float y = (event.getY() + getTranslationY())
                / scale - getTranslationY();
        float x = event.getX() / scale;


        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            // 10000 为橡皮，9 为文字
            if (shapeType == 10000) {
                onEraseTouch(action, x, y);
            } else if (shapeType == 9) {
                onTextTouch(action, x, y);
            } else {
                onPenTouch(action, x, y);
            }
            // Returning true claims the gesture, so the MOVE and UP events that follow also reach
            // this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the text as JSON under key "m". The width is 20 times scale, multiplied rather than
     * divided: at scale 1.5 it is 30, and the listener gets the int 30.
     */
    private void addTextShape(float x, float y, String text) {
        Map<String, String> extra = new HashMap<>();
        extra.put("m", text);
        String extraStr = JSON.toJSONString(extra);
        currentShapeId = System.currentTimeMillis();
        int index;
        if (shapes.size() > 0) {
            index = shapes.get(shapes.size() - 1).getIndex() + 1;
        } else {
            index = 1;
        }
        // Same z-index rule as pen strokes; the index is also sent to the listener.
        drawShapeBegin(currentShapeId, -1, x, y, 9, color,
                20.0f * scale, 0, extraStr, false, index);
        Canvas2.Point.Builder pointBuilder = Canvas2.Point.newBuilder();
        pointBuilder.setX(x);
        pointBuilder.setY(y);
        if (changeListener != null) {
            changeListener.onLocalTextDraw(senceId, index, currentShapeId, 1,
                    (int) (20.0f * scale), 9, pointBuilder.build(), color, extraStr);
        }
    }

    /**
     * Builds the popup once. Finish adds the typed text if it is non-empty; tapping the popup's
     * root view closes it without adding anything. Both close the keyboard first.
     */
    private void showInputPopup(View parent) {
        if (inputPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inputView = inflater.inflate(R.layout.input_layout, null);
            EditText editText = inputView.findViewById(R.id.edit);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    inputText = s.toString();
                }
            });
            // A focusable, full-size popup, so the editor can take keyboard input.
            inputPopup = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            inputView.findViewById(R.id.edit).setFocusable(true);
            inputView.findViewById(R.id.edit).setFocusableInTouchMode(true);
            inputView.findViewById(R.id.edit).requestFocus();
            inputView.findViewById(R.id.finish).setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!TextUtils.isEmpty(inputText)) {
                        addTextShape(textX, textY, inputText);
                    }
                    hideKeyboard(inputView.findViewById(R.id.edit));
                    inputPopup.dismiss();
                }
            });
            inputView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    hideKeyboard(inputView.findViewById(R.id.edit));
                    inputPopup.dismiss();
                }
            });
            inputPopup.setOutsideTouchable(false);
            // Resizes the popup when the keyboard appears, so the editor stays visible.
            inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ((EditText) (inputView.findViewById(R.id.edit))).setText("");
        // The keyboard request is posted 100 ms later, so it runs after showAtLocation below has
        // shown the popup.
        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(inputView.findViewById(R.id.edit));
            }
        }, 100);
        inputPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing if no input method service is returned.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Gives the view focus before asking for the keyboard, because the soft input targets the
     * focused view.
     */
    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * Returns -1 for a negative canvas id; otherwise it returns the shape's path id. Image (10)
     * and text (9) shapes are created here, and other types go to getOrCreateShape. An existing id
     * reuses its shape and resets its lock, index and start point.
     */
    public long drawShapeBegin(long canvasId, long pathId,
                               double x, double y, int shapeType,
                               int colorValue, float width, int rotate, String extra, boolean is_locked, int zIndex) {
        if (canvasId < 0) {
            KLog.w("WhiteboardCanvasView", "invalid canvas id " + canvasId);
            return -1;
        }

        int color;
        // A value of 0 means use the default color; any other value is converted by
        // NumUtil.toColorInt.
        if (colorValue == 0) {
            color = DEFAULT_COLOR;
        } else {
            color = NumUtil.toColorInt(colorValue);
        }

        AbsShape shape;
        // 10 为图片，9 为文字
        if (shapeType == 10) {
            shape = findShape(canvasId);
            if (shape == null) {
                shape = new Image(this, color, width);
                shape.setCanvasId(canvasId);
                shape.setPathId(pathId > 0 ? pathId : System.currentTimeMillis());
                shapes.add(shape);
                shapesById.put(canvasId, shape);
            }
            ((Image) shape).setRotate(rotate);
        } else if (shapeType == 9) {
            shape = findShape(canvasId);
            if (shape == null) {
                shape = new TextNew(this, color, width);
                shape.setCanvasId(canvasId);
                shape.setPathId(pathId > 0 ? pathId : System.currentTimeMillis());
                shapes.add(shape);
                shapesById.put(canvasId, shape);
            }
            ((TextNew) shape).setExtension(extra);
        } else {
            shape = getOrCreateShape(canvasId, pathId, shapeType, color, width, extra);
        }

        // Images are always locked, whatever is_locked says, so the eraser skips them.
        if (shapeType == 10) {
            shape.setLocked(true);
        } else {
            shape.setLocked(is_locked);
        }
        // onDraw here paints in list order; this index is read back only to derive the next local
        // z index.
        shape.setIndex(zIndex);

        PointF pointF = new PointF((float) x, (float) y);
        shape.startAt(pointF.x, pointF.y);
        return shape.getPathId();
    }

    /**
     * Extends an existing shape to (x, y), with extra passed to touchMove. An unknown canvas id is
     * logged and returns -1 without creating a shape.
     */
    public long drawShapeTo(long canvasId, long pathId,
                            float x, float y, int shapeType, int colorValue,
                            float width, String extra) {
        AbsShape shape = findShape(canvasId);
        if (shape != null) {
            PointF pointF = new PointF(x, y);
            x = pointF.x;
            y = pointF.y;
            shape.touchMove(x, y, extra);
            return shape.getPathId();
        }
        KLog.d("WhiteboardCanvasView", "can not find the target shape for path id " + pathId + ", discard it");
        return -1;
    }

    /**
     * Like drawShapeTo, but the shape under canvasId must be a Triangle, because it is cast before
     * drawTriangle is called. An unknown id returns -1.
     */
    public long drawShapeSpecial(long canvasId, long pathId, float x, float y, int shapeType, int colorValue, float width, String extra) {
        AbsShape shape = findShape(canvasId);
        if (shape != null) {
            PointF pointF = new PointF(x, y);
            x = pointF.x;
            y = pointF.y;
            Triangle triangle = (Triangle) shape;
            triangle.drawTriangle(x, y, extra);
            return shape.getPathId();
        }
        KLog.d("WhiteboardCanvasView", "can not find the target shape for path id " + pathId + ", discard it");
        return -1;
    }
}
