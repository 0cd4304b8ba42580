/*
 * A FrameLayout for one whiteboard scene that holds a WhiteboardCanvasView and replays the scene's
 * shapes onto it. The scene constructor sets the z-order and adds the background, which is empty
 * here. It then adds a 1900 by 500000 canvas, sets the id, shifts the canvas up by the scene's
 * vertical offset and draws each shape. Subclasses override addBackgroundScene and
 * isMainWhiteBoard to put other content under the canvas. The pen setters forward to the canvas
 * and do nothing before the canvas exists.
 */
package com.syvatro.live.control.bo2o.whiteboard.sceneFramelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvatro.live.R;
import com.syvatro.live.control.bo2o.whiteboard.shapeModel.ShapeModelDefile;
import com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard.WhiteboardCanvasView;

import pb.Canvas2;

public class BaseSceneFrameLayout extends  FrameLayout implements SceneInterface {

    private long sceneId;//场景id
    protected WhiteboardCanvasView whiteboardCanvasView;//中央白板canvas容器
    protected int zIndex;


    public BaseSceneFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BaseSceneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSceneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * initMainWhiteBoard must run before setCanvasId and getWhiteboardCanvasView, because the
     * canvas field is null until addWhiteBoard runs.
     */
    public BaseSceneFrameLayout(@NonNull Context context, Canvas2.Scene scene) {
        super(context);
        setzIndex(scene.getZIndex());
        initMainWhiteBoard();
        setCanvasId(scene.getId());
        // The negative translation scrolls the board: a scene offset y of 300 moves the canvas up
        // 300 pixels.
        getWhiteboardCanvasView().setTranslationY(-(float) scene.getOffset().getY());
        for (Canvas2.Shape shape : scene.getDataList()) {
            drawShape(shape);
        }
    }


    /**
     * 添加中央白板
     */
    public void initMainWhiteBoard() {
        addBackgroundScene();
        // The background is added first, so the canvas comes later in the child order and draws
        // above it.
        addWhiteBoard(1900, 500000);
    }

    @Override
    public void addWhiteBoard(int canvasWidth, int canvasHeight) {
        whiteboardCanvasView = new WhiteboardCanvasView(getContext());
        LayoutParams params = new LayoutParams(canvasWidth, canvasHeight);
        // The flag comes from the overridable isMainWhiteBoard, so a subclass that returns false
        // gets a non-main canvas.
        whiteboardCanvasView.setIsMainWhiteBoard(isMainWhiteBoard());
        whiteboardCanvasView.setLayoutParams(params);
        whiteboardCanvasView.setBackgroundColor(getResources().getColor(R.color.touming));
        addView(whiteboardCanvasView);
    }

    @Override
    public void addBackgroundScene() {
    }

    public WhiteboardCanvasView getWhiteboardCanvasView() {
        return whiteboardCanvasView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * sceneId is always stored, but the canvas gets the id only if it already exists.
     */
    public void setCanvasId(long canvasId) {//设置canvasID
        this.sceneId = canvasId;
        if (whiteboardCanvasView != null) {
            whiteboardCanvasView.setId(canvasId);
        }
    }

    public void setPenWidth(float penWidth) {
        if (whiteboardCanvasView != null) {
            whiteboardCanvasView.setPenWidth(penWidth);
        }
    }

    public void setColor(int penColor) {
        if (whiteboardCanvasView != null) {
            whiteboardCanvasView.setColor(penColor);
        }
    }

    public void setShapeType(int shape) {
        if (whiteboardCanvasView != null) {
            whiteboardCanvasView.setShapeType(shape);
        }
    }

    public long getSenceId() {
        return sceneId;
    }

    @Override
    public boolean isMainWhiteBoard() {
        return true;
    }

    public int getzIndex() {
        return zIndex;
    }


    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }


    /**
     * Shapes whose type ShapeModelDefile does not recognise are skipped, and a shape with no
     * points draws nothing. The first point begins the shape and each later point extends it. For
     * type 6 the last point goes to drawShapeSpecial, so a type 6 shape with three points calls
     * begin, to and special. drawShapeBegin gets this view's id as its second argument, while the
     * later calls pass the shape id in both places.
     */
    public void drawShape(Canvas2.Shape shape) {
        if(ShapeModelDefile.isDefineShape(shape.getType())){
            for (int j = 0; j < shape.getDataList().size(); j++) {
                if (j == 0) {
                    whiteboardCanvasView.drawShapeBegin(shape.getId(), this.getId(), shape.getData(j).getX(), shape.getData(j).getY(), shape.getType(), shape.getPenColor(), shape.getPenWidth(), shape.getRotate(), shape.getExtension(), shape.getLocked(), shape.getZIndex());
                } else {
                    if (j == shape.getDataCount() - 1 && shape.getType() == 6) {
                        whiteboardCanvasView.drawShapeSpecial(shape.getId(), shape.getId(), (float) shape.getData(j).getX(), (float) shape.getData(j).getY(), shape.getType(), shape.getPenColor(), shape.getPenWidth(), shape.getExtension());
                    } else {
                        whiteboardCanvasView.drawShapeTo(shape.getId(), shape.getId(), (float) shape.getData(j).getX(), (float) shape.getData(j).getY(), shape.getType(), shape.getPenColor(), shape.getPenWidth(), shape.getExtension());
                    }

                }
            }
        }
    }
}
