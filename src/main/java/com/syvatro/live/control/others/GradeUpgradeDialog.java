package com.syvatro.live.control.others;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvitor.player.util.DisplayUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.user.NewLoginActivity;
import com.syvatro.live.control.userinfo.MyInfoActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.auth.NeedConfirmParams;
import com.syvatro.live.util.WindowUtils;

public class GradeUpgradeDialog extends Dialog implements View.OnClickListener {

    private ImageView bgImage;
    private LinearLayout textLayout;
    private ImageView line1TextImage;
    private LinearLayout line2Layout;
    private ImageView line2LeftImage;
    private ImageView line2RightImage;
    private TextView line2GradeText;
    private TextView changeGradeText;
    private TextView iKnowText;

    private String grade;

    /**
     * grade may be null; it is then shown as empty text.
     */
    public GradeUpgradeDialog(Context context, String grade) {
        super(context, R.style.dialog_grade_upgrade);
        this.grade = grade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grade_upgrade);
        // Touches outside do not close the dialog; the two text buttons call dismiss.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowUtils.setFullScreen(window, true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A default ColorDrawable is transparent, so the full-screen window shows only the layout
        // and not the style's background.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialog_anim_grade_upgrade);

        bgImage = (ImageView) findViewById(R.id.bg_imageview);
        textLayout = (LinearLayout) findViewById(R.id.text_layout);
        line1TextImage = (ImageView) findViewById(R.id.line1_text_imageview);
        line2Layout = (LinearLayout) findViewById(R.id.line2_layout);
        line2LeftImage = (ImageView) findViewById(R.id.line2_left_imageview);
        line2RightImage = (ImageView) findViewById(R.id.line2_right_imageview);
        line2GradeText = (TextView) findViewById(R.id.line2_grade_textview);
        changeGradeText = (TextView) findViewById(R.id.change_grade_textview);
        iKnowText = (TextView) findViewById(R.id.i_know_textview);

        changeGradeText.setOnClickListener(this);
        iKnowText.setOnClickListener(this);

        // optScale is the screen width over 720; a 1080 px screen gives 1.5, so the background is
        // 1263 px tall, the text block is 913x241 with a 441 px top margin, and the first-line
        // image is 757x36.
        int screenWidth = DisplayUtil.getDisplayWidth(getContext());
        int originScreenWidth = 720;
        float optScale = screenWidth * 1.0F / originScreenWidth;
        int line2LayoutHeight = (int) (optScale * 60);
        int line2LeftWidth = (int) (optScale * 125);
        // One value serves as the grade text size in px and as the height of both side images, so
        // the three stay level; at scale 1.5 it is 54.
        int line2TextSize = (int) (optScale * 36);
        int line2RightWidth = (int) (optScale * 53);
        ((FrameLayout.LayoutParams) bgImage.getLayoutParams()).height = (int) (optScale * 842);
        FrameLayout.LayoutParams textLayoutParams = (FrameLayout.LayoutParams) textLayout.getLayoutParams();
        textLayoutParams.width = (int) (optScale * 609);
        textLayoutParams.height = (int) (optScale * 161);
        textLayoutParams.setMargins(0, (int) (optScale * 294), 0, 0);
        LinearLayout.LayoutParams line1TextImageLayoutParams = (LinearLayout.LayoutParams) line1TextImage.getLayoutParams();
        line1TextImageLayoutParams.width = (int) (optScale * 505);
        line1TextImageLayoutParams.height = (int) (optScale * 24);
        LinearLayout.LayoutParams line2LayoutParams = (LinearLayout.LayoutParams) line2Layout.getLayoutParams();
        line2LayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        line2LayoutParams.height = line2LayoutHeight;
        LinearLayout.LayoutParams line2LeftImageParams = (LinearLayout.LayoutParams) line2LeftImage.getLayoutParams();
        line2LeftImageParams.width = line2LeftWidth;
        line2LeftImageParams.height = line2TextSize;
        LinearLayout.LayoutParams line2RightImageParams = (LinearLayout.LayoutParams) line2RightImage.getLayoutParams();
        line2RightImageParams.width = line2RightWidth;
        line2RightImageParams.height = line2TextSize;

        // COMPLEX_UNIT_PX keeps the computed pixel size from being scaled again by density.
        line2GradeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, line2TextSize);
        line2GradeText.setText(grade == null ? "" : grade);

        // The confirmation is sent when the dialog is built, whichever button the user presses
        // later.
        requestGradeUpgrade();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before routing it.
        VdsAgent.onClick(this, v);
        if (v == changeGradeText) {
            // The dialog closes before the next screen starts, in both the logged-in and
            // logged-out paths.
            dismiss();
            if (AccountManager.getInstance().hasUserLogined()) {
                MyInfoActivity.start(getContext(), true);
            } else {
                NewLoginActivity.start(getContext());
            }
        } else if (v == iKnowText) {
            dismiss();
        }
    }

    /**
     * Sends the request through KRetrofit.subscriber; the response goes to GradeUpgradeCallback,
     * which is given this dialog.
     */
    private void requestGradeUpgrade() {
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getAuthApi()
                .gradeConfirm(new NeedConfirmParams(false)), new GradeUpgradeCallback(this));
    }
}
