/*
 * End-of-class dialog for the case without homework, showing two titles, a background image, a
 * go-to-comment button and an optional close button. showDialog copies every display value in
 * through setInfo before show(), and onCreate then sizes the window, wires both buttons and pushes
 * the stored values into the views. Both buttons dismiss first and then call the OnClickListener.
 */
package com.syvatro.live.control.bo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import cn.welvitor.player.util.DisplayUtil;

public class BO2OLiveEndNoHomeworkDialog extends Dialog {

    private View closeButton;
    private TextView gotoCommentButton;
    private ImageView bgImage;
    private TextView title1View;
    private TextView title2View;

    private OnClickListener listener;

    private String title1;
    private String title2;
    private String gotoCommentText;
    private int bgImageRes;
    private boolean showCloseButton;

    public BO2OLiveEndNoHomeworkDialog(Context context) {
        super(context, R.style.homepage_subject_dialog_style);
    }

    /**
     * Unlike the homework dialog, no DialogUtil.canShowDialog check is made before showing.
     */
    public static void showDialog(Context context, int bgImageRes, String title1, String title2,
                                  String gotoCommentText, boolean showCloseButton, OnClickListener listener){

        BO2OLiveEndNoHomeworkDialog dialog = new BO2OLiveEndNoHomeworkDialog(context);
        if(listener != null){
            dialog.setListener(listener);
        }
        // The values must be stored before show(), because onCreate reads them only once when the
        // dialog is first created; calling setInfo later does not update views already built.
        dialog.setInfo(title1,title2,gotoCommentText,bgImageRes,showCloseButton);
        dialog.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public OnClickListener getListener() {
        return listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_bo2o_live_end_no_homework);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height are per-mille fractions of the display; on 1920 by 1080 this gives
        // 375*1920/1000 = 720 wide and 686*1080/1000 = 740 tall.
        lp.width = 375 * DisplayUtil.getDisplayWidth(getContext()) / 1000;
        lp.height = 686 * DisplayUtil.getDisplayHeight(getContext()) / 1000;
        window.setAttributes(lp);

        closeButton = findViewById(R.id.to_close_btn);
        gotoCommentButton = findViewById(R.id.go_to_comment);
        bgImage = findViewById(R.id.bg_image);
        title1View = findViewById(R.id.title1);
        title2View = findViewById(R.id.title2);

        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if(listener != null){
                    listener.close();
                }
            }
        });
        gotoCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // This button uses a plain View.OnClickListener and passes the click to
                // VdsAgent.onClick, while the close button uses OnSingleClickListener.
                VdsAgent.onClick(this, v);
                dismiss();
                if(listener != null){
                    listener.gotoComment();;
                }
            }
        });

        // Fills the views from fields set by setInfo; if setInfo was never called, the texts are
        // null and the image resource is 0.
        title1View.setText(title1);
        title2View.setText(title2);
        gotoCommentButton.setText(gotoCommentText);
        bgImage.setImageResource(bgImageRes);

        // GONE rather than INVISIBLE, so a hidden close button also takes no space in the layout.
        if(showCloseButton){
            closeButton.setVisibility(View.VISIBLE);
        }else{
            closeButton.setVisibility(View.GONE);
        }

    }

    /**
     * Only stores the values; they reach the views in onCreate, so this must run before the dialog
     * is first shown.
     */
    public void setInfo(String title1, String title2, String gotoCommentText, int bgImageRes, boolean showCloseButton) {
        this.title1 = title1;
        this.title2 = title2;
        this.gotoCommentText = gotoCommentText;
        this.bgImageRes = bgImageRes;
        this.showCloseButton = showCloseButton;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the caller: close() follows the close button and gotoComment() follows the
     * go-to-comment button.
     */
    public interface OnClickListener{
        void close();

        void gotoComment();
    }


}
