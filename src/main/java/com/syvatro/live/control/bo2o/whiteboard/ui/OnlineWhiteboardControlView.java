/*
 * A tool overlay for an OnlineWhiteboardView: it inflates a finish button, a pen/eraser switch and
 * a row of pen color swatches. The pen/eraser mode is not stored in a field. It is the child order
 * of the switch layout, which toggleDrawMode rebuilds and isPenSelected reads. Picking a swatch
 * goes through penColorCallback, which marks the swatch, sends its color to the whiteboard and
 * repaints the pen icon from penResIds using the swatch's tag. show, hide and toggling only change
 * drawing once setWhiteboardView has supplied a whiteboard. That whiteboard's touch-state callback
 * can hide the controls while it reports hidden.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.ClickListener;
import com.syvatro.live.control.bo2o.BO2OActivity;

public class OnlineWhiteboardControlView extends FrameLayout {

    private ViewGroup penColorLayout;
    ViewGroup switchLayout;
    OnlineWhiteboardView whiteboardView;
    ImageView penView;
    private ImageView eraserView;
    View finishView;
    OnlineWhiteboardPenColorSelectView selectedPenColorView;


    /**
     * Indexed by a swatch's tag, which is its child index in penColorLayout. The six entries cover
     * indices 0 to 5, and any larger index falls back to entry 0.
     */
    int[] penResIds = new int[]{
            R.drawable.bo2o_room_pen_white,
            R.drawable.bo2o_room_pen_black,
            R.drawable.bo2o_room_pen_blue,
            R.drawable.bo2o_room_pen_yellow,
            R.drawable.bo2o_room_pen_red,
            R.drawable.bo2o_room_pen_green};

    public OnlineWhiteboardControlView(Context context) {
        this(context, null);
    }
    public OnlineWhiteboardControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public OnlineWhiteboardControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public OnlineWhiteboardControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Wires up the inflated layout. The pen image must be child 0 and the eraser child 1 of the
     * switch layout, so the view starts in pen mode.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bo2o_online_whiteboard_control,this,true);
        finishView = view.findViewById(R.id.bo2o_wb_finish);
        penColorLayout = (ViewGroup) view.findViewById(R.id.bo2o_wb_pen_color_layout);
        int childCount = penColorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = penColorLayout.getChildAt(i);
            // Children that are not swatches are skipped but still count toward the index, so a
            // swatch's tag is its position among all children.
            if (childAt instanceof OnlineWhiteboardPenColorSelectView){
                // Only the swatch at child index 2 starts selected. If that child is not a swatch,
                // nothing is preselected.
                if (i == 2){
                    selectedPenColorView = (OnlineWhiteboardPenColorSelectView) childAt;
                    selectedPenColorView.setColorSelected(true);
                }
                childAt.setTag(i);
                ((OnlineWhiteboardPenColorSelectView) childAt).setPenColorSelectedCallback(penColorCallback);
            }
        }
        switchLayout = (ViewGroup) view.findViewById(R.id.bo2o_wb_switch_layout);
        penView = (ImageView) switchLayout.getChildAt(0);
        eraserView = (ImageView) switchLayout.getChildAt(1);
        finishView.setOnClickListener(clickListener);
        // The listener is set on the whole switch layout, not on the two images, so a click
        // anywhere on it toggles the mode.
        switchLayout.setOnClickListener(clickListener);
    }

    /**
     * Drops the whiteboard, image views and callback fields when the view leaves the window, so
     * later calls that rely on them find null.
     */
    @Override
    protected void onDetachedFromWindow() {
        whiteboardView = null;
        eraserView = null;
        penView = null;
        selectedPenColorView = null;
        clickListener = null;
        penColorCallback = null;
        touchStateListener = null;
        super.onDetachedFromWindow();
    }

    /**
     * Registers touchStateListener on the whiteboard so it can hide or restore these controls.
     * Passing null only clears the field.
     */
    public void setWhiteboardView(OnlineWhiteboardView whiteboardView) {
        this.whiteboardView = whiteboardView;
        if (this.whiteboardView != null) {
            this.whiteboardView.setTouchStateChangeListener(touchStateListener);
        }
    }

    /**
     * Does the same as hide, then tells a hosting BO2OActivity, if the context is one, that the
     * controls closed and its H5 view should reset. The finish button calls this.
     */
    public void hideAndReset(){
        if (whiteboardView != null){
            whiteboardView.showWhiteboard();
            whiteboardView.setDrawShape(-1);
        }
        setVisibility(GONE);
        Context context = getContext();
        if (context instanceof BO2OActivity) {
            BO2OActivity activity = (BO2OActivity) context;
            activity.onWhiteboardControlViewHide();
            activity.resetH5View();
        }
    }

    public void hide(){
        if (whiteboardView != null){
            whiteboardView.showWhiteboard();
            whiteboardView.setDrawShape(-1);
        }
        setVisibility(GONE);
    }

    /**
     * Always ends in pen mode when a whiteboard is set. If the eraser was active, the shape is
     * first set to 10, and then toggleDrawMode switches to the pen and sets the shape to 0 along
     * with the selected swatch's color.
     */
    public void show(){
        if (whiteboardView != null){
            whiteboardView.hideCanvasView();
            whiteboardView.setDrawShape(isPenSelected()?0:10);
            if (!isPenSelected()){
                toggleDrawMode();
            }
        }
        setVisibility(VISIBLE);
    }

    public boolean isWhiteboardVisible(){
        return getVisibility() == VISIBLE;
    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        protected void performClick(View v) {
            if (v.getId() == R.id.bo2o_wb_finish) {
                hideAndReset();
            }else if (v.getId() == R.id.bo2o_wb_switch_layout) {
                toggleDrawMode();
            }
        }
    };

    // the pen is active while it is the first child of the switch layout
    private boolean isPenSelected(){
        return switchLayout != null && penView == switchLayout.getChildAt(0);
    }

    /**
     * Flips the mode by rebuilding the switch layout with the newly active tool first. The active
     * image gets a bottom margin of 0, and the inactive one gets its dimension margin and a
     * disabled drawable.
     */
    final void toggleDrawMode(){
        boolean newPenSelected = !isPenSelected();
        // Clearing before re-adding is required because the child order is the mode state that
        // isPenSelected reads.
        switchLayout.removeAllViews();
        if (newPenSelected){
            switchLayout.addView(penView);
            switchLayout.addView(eraserView);
            penColorLayout.setVisibility(VISIBLE);
            ((ViewGroup.MarginLayoutParams) penView.getLayoutParams()).bottomMargin = 0;
            Object tag = null;
            if (selectedPenColorView != null){
                tag = selectedPenColorView.getTag();
            }
            // The pen icon follows the selected swatch's tag. For example, tag 4 shows
            // penResIds[4]. With no tag, the icon is left unchanged.
            if (tag != null){
                int colorIndex = (int) tag;
                if (colorIndex >= penResIds.length){
                    colorIndex = 0;
                }
                penView.setImageResource(penResIds[colorIndex]);
            }
            ((ViewGroup.MarginLayoutParams) eraserView.getLayoutParams()).bottomMargin = getResources().getDimensionPixelSize(R.dimen.bo2o_wb_eraser_img_margin_b);
            eraserView.setImageResource(R.drawable.bo2o_room_eraser_dis);
            if (whiteboardView != null) {
                whiteboardView.setDrawShape(0);
                whiteboardView.setPenColor(selectedPenColorView.getSelectedColor());
            }
        }else {
            switchLayout.addView(eraserView);
            switchLayout.addView(penView);
            penColorLayout.setVisibility(GONE);
            ((ViewGroup.MarginLayoutParams) penView.getLayoutParams()).bottomMargin = getResources().getDimensionPixelSize(R.dimen.bo2o_wb_pen_img_margin_b);
            penView.setImageResource(R.drawable.bo2o_room_pen_dis);
            ((ViewGroup.MarginLayoutParams) eraserView.getLayoutParams()).bottomMargin = 0;
            eraserView.setImageResource(R.drawable.bo2o_room_eraser_sel);
            if (whiteboardView != null){
                whiteboardView.setDrawShape(10);
            }
        }
    }

    /**
     * Moves the selection from the previous swatch to the clicked one, forwards its color to the
     * whiteboard and updates the pen icon. For example, a tag of 7 is past the six entries, so the
     * index becomes 0.
     */
    private OnlineWhiteboardPenColorSelectView.PenColorSelectedCallback penColorCallback = new OnlineWhiteboardPenColorSelectView.PenColorSelectedCallback() {
        @Override
        public void onPenColorSelected(OnlineWhiteboardPenColorSelectView view, int color) {
            if (selectedPenColorView != null){
                selectedPenColorView.setColorSelected(false);
            }
            selectedPenColorView = view;
            selectedPenColorView.setColorSelected(true);
            if (whiteboardView != null){
                whiteboardView.setPenColor(color);
            }
            Object tag = view.getTag();
            if (tag != null) {
                int index = (int) tag;
                if (index >= penResIds.length){
                    index = 0;
                }
                penView.setImageResource(penResIds[index]);
            }
        }
    };

    /**
     * Applies only while all three views exist. When hidden is true, all controls are hidden. When
     * it is false, the finish button and switch return, and the swatch row shows only in pen mode.
     */
    private OnlineWhiteboardView.TouchStateChangeListener touchStateListener = hidden -> {
        if (finishView != null && penColorLayout != null && switchLayout != null) {
            if (hidden) {
                finishView.setVisibility(GONE);
                switchLayout.setVisibility(GONE);
                penColorLayout.setVisibility(GONE);
            } else {
                finishView.setVisibility(VISIBLE);
                switchLayout.setVisibility(VISIBLE);
                penColorLayout.setVisibility(isPenSelected() ? VISIBLE : GONE);
            }
        }
    };
}
