/*
 * A side panel that slides in from the right and lets the user pick one of five playback speeds.
 * initView inflates the layout, sets the content width and routes all five labels to one click
 * listener. A click passes through selectSpeedIndex, which changes currentIndex, recolours the
 * labels, slides the panel out and reports the new speed. show and hide share the showing flag,
 * and each cancels any running slide first.
 */
package com.syvatro.live.control.demand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welvitor.player.util.DisplayUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;

/**
 * 点播倍数选择界面
 */
public class SpeedSelectView extends FrameLayout {

    public interface OnSpeedSelectListener {
        void onSpeedSelect(float multiple);
    }

    /**
     * speeds, speedLabels, speedTitles and speedViews are parallel arrays indexed by currentIndex,
     * so all four must keep the same length and order.
     */
    private final float[] speeds = {0.8f, 1f, 1.25f, 1.5f, 2f};
    private final String[] speedLabels = {"0.8x", "1.0x", "1.25x", "1.5x", "2.0x"};
    /**
     * At index 1 the title differs from the label, so getCurrentSpeedTitleText does not return
     * "1.0x" at normal speed.
     */
    private final String[] speedTitles = {"0.8x", "倍速", "1.25x", "1.5x", "2.0x"};

    private boolean showing;
    private View leftTouchView;
    private View rightContentLayout;
    private TextView[] speedViews = new TextView[5];

    private OnSpeedSelectListener speedSelectListener;

    private int contentWidth;

    private int currentIndex = 1; //当前选择的倍速下标

    public SpeedSelectView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SpeedSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpeedSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpeedSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing(){
        return showing;
    }

    /**
     * 显示
     */
    public void show(){
        if(showing){
            return;
        }
        showing = true;
        setVisibility(VISIBLE);
        animate().cancel();
        // Slides back to translationX 0. Clearing the listener drops the one that hide left, so
        // the end of this slide does not set the view GONE.
        animate().setDuration(250).setInterpolator(new LinearInterpolator())
                .translationX(0)
                .setListener(null)
                .start();
    }

    /**
     * 隐藏
     */
    public void hide(boolean animate){
        if(!showing){
            return;
        }
        // Cleared at once rather than when the slide ends, so isShowing reports false and a show
        // call made during the slide runs.
        showing = false;
        animate().cancel();
        if(animate){
            animate().setDuration(250).setInterpolator(new LinearInterpolator())
                    .translationX(contentWidth)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setVisibility(GONE);
                        }
                    })
                    .start();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Returns 1f until the user picks another speed, because currentIndex starts at 1.
     */
    public float getCurrentSpeed(){
        return speeds[currentIndex];
    }

    public String getCurrentSpeedTitleText(){
        return speedTitles[currentIndex];
    }

    public void setOnSpeedSelectListener(OnSpeedSelectListener listener){
        this.speedSelectListener = listener;
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_speed_select,this,true);
        leftTouchView = rootView.findViewById(R.id.left_touch_view);
        rightContentLayout = rootView.findViewById(R.id.right_content_layout);
        speedViews[0] = rootView.findViewById(R.id.speed_1_textview);
        speedViews[1] = rootView.findViewById(R.id.speed_2_textview);
        speedViews[2] = rootView.findViewById(R.id.speed_3_textview);
        speedViews[3] = rootView.findViewById(R.id.speed_4_textview);
        speedViews[4] = rootView.findViewById(R.id.speed_5_textview);
        // 80 percent of the display width; for example, 1080 px gives 864 px. hide reuses this
        // value as the slide distance.
        contentWidth = (int) (DisplayUtil.getDisplayWidth(getContext())*0.8f);
        rightContentLayout.getLayoutParams().width = contentWidth;

        speedViews[0].setOnClickListener(clickListener);
        speedViews[1].setOnClickListener(clickListener);
        speedViews[2].setOnClickListener(clickListener);
        speedViews[3].setOnClickListener(clickListener);
        speedViews[4].setOnClickListener(clickListener);
        // Setting a listener, even a null one, makes the content area clickable, so taps between
        // the labels are consumed here and do not reach views behind the panel.
        rightContentLayout.setOnClickListener(null);
        leftTouchView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN hides the panel, but returning true for every event consumes
                // the whole gesture, so the left area blocks touches to views underneath.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    hide(true);
                }
                return true;
            }
        });

        speedViews[0].setText(speedLabels[0]);
        speedViews[1].setText(speedLabels[1]);
        speedViews[2].setText(speedLabels[2]);
        speedViews[3].setText(speedLabels[3]);
        speedViews[4].setText(speedLabels[4]);
        updateSpeedColors();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Finds the clicked label's index by comparing identity against speedViews.
            if(view == speedViews[0]){
                selectSpeedIndex(0);
            } else if(view == speedViews[1]){
                selectSpeedIndex(1);
            } else if(view == speedViews[2]){
                selectSpeedIndex(2);
            } else if(view == speedViews[3]){
                selectSpeedIndex(3);
            } else if(view == speedViews[4]){
                selectSpeedIndex(4);
            }
        }
    };

    private void selectSpeedIndex(int index) {
        // Tapping the speed that is already selected only closes the panel; the listener is not
        // told.
        if(index == currentIndex){
            hide(true);
            return;
        }
        currentIndex = index;
        // The labels are recoloured before the listener runs. For example, tapping the fourth
        // label sets currentIndex to 3 and reports 1.5f.
        updateSpeedColors();
        hide(true);
        if(speedSelectListener != null){
            speedSelectListener.onSpeedSelect(speeds[currentIndex]);
        }
    }

    private void updateSpeedColors() {
        for(int i=0; i<speedViews.length; i++){
            // Only the label at currentIndex turns theme blue and the rest turn white, so this
            // must run after every change to currentIndex.
            if(i == currentIndex){
                speedViews[i].setTextColor(getResources().getColor(R.color.theme_blue));
            } else {
                speedViews[i].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

}
