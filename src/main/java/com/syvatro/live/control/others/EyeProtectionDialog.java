/*
 * Shows an eye-care reminder whose background and wording depend on studyDays, which the text
 * treats as a count of 30-minute study units. onCreate sizes the window by orientation, loads the
 * background through GlideLoader, and scales the content to fit a 640x360 dp design. dismiss
 * clears the image request before closing.
 */
package com.syvatro.live.control.others;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvitor.player.util.DisplayUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calrivel.student.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.DisplayImageOptions;

/**
 * Description:护眼dialog
 */

public class EyeProtectionDialog extends Dialog {

    private View contentLayout;
    private ImageView backgroundImage;
    private TextView studyTimeText;
    private TextView studyTipText;
    private View closeText;
    /**
     * Non-null only from onCreate until dismiss clears the background view's request with it.
     */
    private GlideLoader imageLoader;
    private int studyDays;

    /**
     * The null check means a second dismiss, or one before onCreate, skips the clear and only
     * closes the dialog.
     */
    @Override
    public void dismiss() {
        if (imageLoader != null) {
            imageLoader.clearView(backgroundImage);
            imageLoader = null;
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_eye_protection);

        backgroundImage = (ImageView) findViewById(R.id.bg_image);
        contentLayout = findViewById(R.id.content_layout);
        studyTimeText = (TextView) findViewById(R.id.study_time_text);
        studyTipText = (TextView) findViewById(R.id.study_tip_text);
        closeText = findViewById(R.id.close_text);

        setCanceledOnTouchOutside(false);
        int widthPixels = DisplayUtil.getDisplayWidth(getContext());
        int heightPixels = DisplayUtil.getDisplayHeight(getContext());

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Landscape only when width is strictly greater than height; a square screen takes the
        // portrait branch.
        if (widthPixels > heightPixels) {
            //横屏
            win.setGravity(Gravity.CENTER);
            // Landscape: 46.5% of the width and 83.1% of the height, centred; for example,
            // 1920x1080 gives 892x897 after integer division.
            params.width = widthPixels * 465 / 1000;
            params.height = heightPixels * 831 / 1000;
            params.y = 0;
        } else {
            // Portrait: full width, 46.7% of the height, and 15.4% down from the top; for example,
            // 1080x1920 gives a height of 896 and y of 295.
            win.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            params.width = widthPixels;
            params.height = heightPixels * 467 / 1000;
            params.y = heightPixels * 154 / 1000;
        }
        win.setAttributes(params);

        imageLoader = GlideLoader.get(getContext());
        // Zero or negative studyDays selects the introductory background and wording instead of
        // the reminder.
        int drawableResId = studyDays <= 0 ? R.drawable.eye_protection_open_dialog_bg : R.drawable.eye_protection_dialog_bg;
        DisplayImageOptions requestOptions = new DisplayImageOptions();
        // Only the decoded resource is kept in Glide's disk cache, not the source data.
        requestOptions.setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);
        imageLoader.displayImage(drawableResId, backgroundImage, requestOptions);
        // For example, 1 shows "30分钟，", 4 shows "2小时，" and 5 shows "2.5小时，"; 0 or less shows the
        // introductory sentence.
        studyTimeText.setText(studyDays <= 0 ? "我会在你每连续学习30分钟时," : "已连续学习" + (studyDays < 2 ? "30分钟，" : (studyDays % 2 == 0 ? studyDays / 2 + "小时，" : studyDays / 2 + ".5小时，")));
        studyTipText.setText(studyDays <= 0 ? "提醒休息哦~" : "记得远眺休息一下哦！");
        closeText.setOnClickListener(new CloseClickListener(this));

        // Uses the smaller of the two width and height ratios against the design size, so the
        // content fits both ways; for example, ratios of 1.5 and 1.2 give a scale of 1.2.
        float scale;
        if (widthPixels > heightPixels) {
            //横屏
            scale = Math.min(widthPixels * 1.0f / DisplayUtil.dip2px(getContext(), 640.0F), heightPixels * 1.0f / DisplayUtil.dip2px(getContext(), 360.0F));
        } else {
            scale = Math.min(widthPixels * 1.0f / DisplayUtil.dip2px(getContext(), 360.0F), heightPixels * 1.0f / DisplayUtil.dip2px(getContext(), 640.0F));
        }
        // The pivot comes from the layout params, so content_layout needs fixed sizes;
        // MATCH_PARENT or WRAP_CONTENT would give pivots of 0 or -1 instead of the centre.
        contentLayout.setPivotX(contentLayout.getLayoutParams().width / 2);
        contentLayout.setPivotY(contentLayout.getLayoutParams().height / 2);
        contentLayout.setScaleX(scale);
        contentLayout.setScaleY(scale);
    }

    /**
     * studyDays must be set here, because onCreate reads it when the dialog is first shown.
     */
    protected EyeProtectionDialog(Context context, int studyDays) {
        super(context);
        this.studyDays = studyDays;
    }
}
