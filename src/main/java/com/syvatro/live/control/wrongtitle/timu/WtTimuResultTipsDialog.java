/*
 * Full-screen result tip dialog that ignores outside taps, scales its content to the display width
 * and records whether its confirm text was tapped.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.util.WindowUtils;
import cn.welvitor.player.util.DisplayUtil;

/**
 * 做题结果提示弹窗
 */
public class WtTimuResultTipsDialog extends Dialog {

    /**
     * Becomes true only through the confirm tap; closing another way, such as Back, leaves it
     * false for isConfirmed.
     */
    boolean confirmed = false;

    public WtTimuResultTipsDialog(Context context) {
        super(context, R.style.dialog_timu_guide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wt_timu_result_tips);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowUtils.setFullScreen(window, true);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A ColorDrawable built without arguments has color 0, so the window background is
        // transparent.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.dialog_anim_timu_guide);

        View scaleLayout = findViewById(R.id.scale_layout);
        TextView iKnowView = (TextView) findViewById(R.id.i_know_textview);

        // Display width divided by dip2px(360): a 1080-pixel-wide display with a dip2px result of
        // 720 scales both axes by 1.5.
        float scale = 1f * DisplayUtil.getDisplayWidth(getContext()) / DisplayUtil.dip2px(getContext(), 360.0F);
        scaleLayout.setScaleX(scale);
        scaleLayout.setScaleY(scale);

        iKnowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                dismiss();
            }
        });
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
