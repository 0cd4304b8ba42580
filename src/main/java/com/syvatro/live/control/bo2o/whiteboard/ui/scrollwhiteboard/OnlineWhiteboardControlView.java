/*
 * Provides a whiteboard toolbar for choosing between pen, keyboard-text and eraser modes and for
 * picking the pen colour. Clicks on the three mode icons set mode and call refreshState, which
 * posts an H5CommandEvent on RxBus with the mode and the selected chip's colour as "#rrggbb",
 * swaps the icon images and passes a shape value to the attached OnlineWhiteboardView (1 pen, 9
 * keyboard, 10000 eraser). Colour chips report back through penColorListener, which keeps one chip
 * highlighted and updates the pen icon. Whiteboard changes take effect only after
 * setWhiteboardView; without it only icons and events change.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvatro.live.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.util.KLog;

public class OnlineWhiteboardControlView extends FrameLayout {
    /**
     * These values double as the child positions of the pen, keyboard and eraser icons in
     * switchLayout (0, 1, 2) and are the mode number sent in each H5CommandEvent.
     */
    public static final int DEFAULT_INDEX_PEN = 0;
    public static final int DEFAULT_INDEX_KEYBOARD_INPUT = 1;
    public static final int DEFAULT_INDEX_ERASER = 2;
    /**
     * Chip currently highlighted; its tag picks the pen icon and its colour is sent to the
     * whiteboard and in events, and each new selection clears the previous chip so only one stays
     * highlighted.
     */
    private OnlineWhiteboardPenColorSelectView selectedPenView;
    private ViewGroup penColorLayout;
    private View finishView;
    private ViewGroup switchLayout;
    private ImageView eraserView;
    private ImageView keyboardInputView;
    private ImageView penView;
    private OnlineWhiteboardView whiteboardView;
    /**
     * Starts as pen, but the icons only reflect it after show or a mode click runs refreshState.
     */
    private int mode = DEFAULT_INDEX_PEN;
    /**
     * Indexed by a chip's child position in penColorLayout; a position past the last entry falls
     * back to index 0.
     */
    private int[] penDrawableIds = {R.drawable.bo2o_room_pen_white,
            R.drawable.bo2o_room_pen_black,
            R.drawable.bo2o_room_pen_blue,
            R.drawable.bo2o_room_pen_yellow,
            R.drawable.bo2o_room_pen_red,
            R.drawable.bo2o_room_pen_green};

    public OnlineWhiteboardControlView(@NonNull Context context) {
        this(context, null);
    }

    public OnlineWhiteboardControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineWhiteboardControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView attaches clickListener and penColorListener; Java runs field initializers after
        // super and before this body, so both are already set here.
        initView(context);
    }

    @TargetApi(21)
    public OnlineWhiteboardControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.bo2o_online_srcoll_whiteboard_control, this, true);
        finishView = rootView.findViewById(R.id.bo2o_wb_finish);
        penColorLayout = rootView.findViewById(R.id.bo2o_wb_pen_color_layout);
        int penColorChildCount = penColorLayout.getChildCount();
        for (int i = 0; i < penColorChildCount; i++) {
            View view = penColorLayout.getChildAt(i);
            if (view instanceof OnlineWhiteboardPenColorSelectView) {
                // the third color is selected by default
                if (i == 2) {
                    selectedPenView = (OnlineWhiteboardPenColorSelectView) view;
                    selectedPenView.setColorSelected(true);
                }
                // The tag is the child position, counting any non-chip children too, and is later
                // read back as the pen icon index.
                view.setTag(i);
                ((OnlineWhiteboardPenColorSelectView) view).setPenColorSelectedCallback(penColorListener);
            }
        }
        switchLayout = rootView.findViewById(R.id.bo2o_wb_switch_layout);
        // Icons are taken by position, so the layout must keep the order pen, keyboard, eraser.
        penView = (ImageView) switchLayout.getChildAt(0);
        eraserView = (ImageView) switchLayout.getChildAt(2);
        keyboardInputView = (ImageView) switchLayout.getChildAt(1);

        finishView.setOnClickListener(clickListener);
        penView.setOnClickListener(clickListener);
        eraserView.setOnClickListener(clickListener);
        keyboardInputView.setOnClickListener(clickListener);
    }

    private OnSingleClickListener clickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View view) {
            if (view == finishView) {
                hide();
            } else if (view == penView) {
                // Clicking the tool that is already active does nothing, so no repeated event or
                // redraw is sent.
                if (mode != DEFAULT_INDEX_PEN) {
                    mode = DEFAULT_INDEX_PEN;
                    refreshState();
                }
            } else if (view == eraserView) {
                if (mode != DEFAULT_INDEX_ERASER) {
                    mode = DEFAULT_INDEX_ERASER;
                    refreshState();
                }
            } else if (view == keyboardInputView) {
                if (mode != DEFAULT_INDEX_KEYBOARD_INPUT) {
                    mode = DEFAULT_INDEX_KEYBOARD_INPUT;
                    refreshState();
                }
            }
        }
    };

    /**
     * Does the same as hide except that the hosting activity is not told.
     */
    public void onlyHidePen() {
        if (whiteboardView != null) {
            whiteboardView.setDrawShape(-1);
        }
        setVisibility(GONE);
    }

    public void hide() {
        if (whiteboardView != null) {
            whiteboardView.setDrawShape(-1);
        }
        setVisibility(GONE);
        Context context = getContext();
        // Only a context that is itself a BO2ONewActivity is notified; any other context skips the
        // call.
        if (context instanceof BO2ONewActivity) {
            ((BO2ONewActivity) context).switchHideDrawing();
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    private OnlineWhiteboardPenColorSelectView.OnPenColorSelectedListener penColorListener = new OnlineWhiteboardPenColorSelectView.OnPenColorSelectedListener() {

        @Override
        public void onColorSelected(OnlineWhiteboardPenColorSelectView view, int color) {
            if (whiteboardView != null) {
                // The event carries the current mode as it is, not a fixed pen value, together
                // with the colour formatted by toColorString.
                RxBus.getInstance().post(new RxEvents.H5CommandEvent(mode, toColorString(color)));
                whiteboardView.setPenColor(color);
                whiteboardView.setDrawShape(1);
            } else {
                KLog.w("WhiteboardController", "there is no whiteboard to callback color selected");
            }
            Object obj = view.getTag();
            if (obj != null) {
                if (penView != null) {
                    int i = (int) obj;
                    int index;
                    // Example: a chip tagged 7 with six drawables gives index 0, the first pen
                    // drawable; tag 3 gives the fourth.
                    if (i >= penDrawableIds.length) {
                        index = 0;
                    } else {
                        index = i;
                    }
                    penView.setImageResource(penDrawableIds[index]);
                }
            }
            // The chip has already marked itself selected before calling, so only a different
            // previous chip is cleared; selecting the same chip again keeps it highlighted.
            if (selectedPenView != null && selectedPenView != view) {
                selectedPenView.setColorSelected(false);
            }
            selectedPenView = view;
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow nulls the icon fields, so they are fetched again here for clicks
        // and refreshState to work after re-attaching; whiteboardView and selectedPenView are not
        // restored and stay null until setWhiteboardView is called or a chip is clicked.
        penView = (ImageView) switchLayout.getChildAt(0);
        eraserView = (ImageView) switchLayout.getChildAt(2);
        keyboardInputView = (ImageView) switchLayout.getChildAt(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        whiteboardView = null;
        eraserView = null;
        keyboardInputView = null;
        penView = null;
        selectedPenView = null;
        clickListener = null;
        penColorListener = null;
        super.onDetachedFromWindow();
    }

    public void setWhiteboardView(OnlineWhiteboardView whiteboardView) {
        this.whiteboardView = whiteboardView;
    }

    private void refreshState() {
        if (selectedPenView != null) {
            // With no chip selected no event is posted, though icons and shape are still updated.
            RxBus.getInstance().post(new RxEvents.H5CommandEvent(mode, toColorString(selectedPenView.getSelectedColor())));
        }
        // Example: eraser mode hides the colour row, shows pen_dis, keyboard_input_dis and
        // eraser_sel, and passes 10000 to the whiteboard.
        switch (mode) {
            case DEFAULT_INDEX_PEN:
                penColorLayout.setVisibility(View.VISIBLE);
                if (selectedPenView != null) {
                    Object obj = selectedPenView.getTag();
                    if (obj != null) {
                        int i = (int) obj;
                        int index = i >= penDrawableIds.length ? 0 : i;
                        penView.setImageResource(penDrawableIds[index]);
                    }
                }
                eraserView.setImageResource(R.drawable.bo2o_room_eraser_dis);
                keyboardInputView.setImageResource(R.drawable.bo2o_room_keyboard_input_dis);
                // Re-applying the chip colour means switching back from eraser or keyboard
                // restores the last chosen colour.
                if (null != whiteboardView && selectedPenView != null) {
                    whiteboardView.setDrawShape(1);
                    whiteboardView.setPenColor(selectedPenView.getSelectedColor());
                }
                break;
            case DEFAULT_INDEX_KEYBOARD_INPUT:
                penColorLayout.setVisibility(View.GONE);
                penView.setImageResource(R.drawable.bo2o_room_pen_dis);
                eraserView.setImageResource(R.drawable.bo2o_room_eraser_dis);
                keyboardInputView.setImageResource(R.drawable.bo2o_room_keyboard_input);
                if (null != whiteboardView) {
                    whiteboardView.setDrawShape(9);
                }
                break;
            case DEFAULT_INDEX_ERASER:
                penColorLayout.setVisibility(View.GONE);
                penView.setImageResource(R.drawable.bo2o_room_pen_dis);
                keyboardInputView.setImageResource(R.drawable.bo2o_room_keyboard_input_dis);
                eraserView.setImageResource(R.drawable.bo2o_room_eraser_sel);
                if (null != whiteboardView) {
                    whiteboardView.setDrawShape(10000);
                }
                break;
            default:
                break;

        }
    }

    public void show(int mode) {
        this.mode = mode;
        if (whiteboardView != null) {
            // For a mode outside the three constants no shape is set and refreshState changes no
            // icons, yet the view is still shown and an event is posted with that mode.
            switch (mode) {
                case DEFAULT_INDEX_PEN:
                    whiteboardView.setDrawShape(1);
                    break;
                case DEFAULT_INDEX_KEYBOARD_INPUT:
                    whiteboardView.setDrawShape(9);
                    break;
                case DEFAULT_INDEX_ERASER:
                    whiteboardView.setDrawShape(10000);
                    break;
                default:
            }
        }
        // refreshState sets the shape again for known modes and, for pen, also the chip colour.
        refreshState();
        setVisibility(View.VISIBLE);
    }

    /**
     * Pads to two hex digits for channel values 0 to 255: 10 gives "a" then "0a", 255 gives "ff".
     */
    public static String hex2(int i) {
        String hex = Integer.toHexString(i);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Alpha is dropped: 0xFF3366CC gives red 0x33, green 0x66, blue 0xCC and so "#3366cc", in
     * lowercase from Integer.toHexString.
     */
    public static String toColorString(int color) {
        return "#" + hex2(Color.red(color)) + hex2(Color.green(color)) + hex2(Color.blue(color));
    }
}
