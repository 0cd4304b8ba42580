/*
 * Two-button dialog shown at the end of a live class when homework exists; the close and homework
 * buttons each dismiss the dialog and then report the choice to an OnClickListener. Callers
 * normally go through showDialog, which builds the dialog, attaches the listener and info, and
 * shows it. Window size and click wiring are set up in onCreate, which runs on the first show.
 */
package com.syvatro.live.control.bo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.util.DialogUtil;
import cn.welvitor.player.util.DisplayUtil;

public class BO2OLiveEndHasHomeworkDialog extends Dialog {

    private View closeButton;
    private View homeworkButton;

    private OnClickListener listener;
    private int info;

    public BO2OLiveEndHasHomeworkDialog(Context context) {
        super(context, R.style.homepage_subject_dialog_style);
    }

    /**
     * Returns without building anything when DialogUtil.canShowDialog rejects the context. A null
     * listener is skipped, so the buttons still dismiss but report nothing.
     */
    public static void showDialog(Context context, int info, OnClickListener listener){
        if(!DialogUtil.canShowDialog(context)){
            return;
        }

        BO2OLiveEndHasHomeworkDialog dialog = new BO2OLiveEndHasHomeworkDialog(context);
        if(listener != null){
            dialog.setListener(listener);
        }
        dialog.setInfo(info);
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

        setContentView(R.layout.dialog_bo2o_live_end_has_homework);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes the window as a fraction of the display, multiplying before dividing so integer
        // division loses little; a 1920 by 1080 display gives 422*1920/1000 = 810 wide and
        // 733*1080/1000 = 791 tall.
        lp.width = 422 * DisplayUtil.getDisplayWidth(getContext()) / 1000;
        lp.height = 733 * DisplayUtil.getDisplayHeight(getContext()) / 1000;
        window.setAttributes(lp);

        // The views are looked up after setContentView, and singleClickListener compares clicked
        // views against these fields, so the lookups must happen before any click.
        closeButton = findViewById(R.id.to_close_btn);
        homeworkButton = findViewById(R.id.to_homework_btn);

        closeButton.setOnClickListener(singleClickListener);
        homeworkButton.setOnClickListener(singleClickListener);

    }

    /**
     * A single shared handler tells the two buttons apart by identity; a view matching neither is
     * ignored.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if(v == closeButton){
                // Dismissing before the callback means the listener runs with the dialog already
                // closed, so it can open other screens or dialogs.
                dismiss();
                if(listener != null){
                    listener.close();
                }
            } else if(v == homeworkButton){
                dismiss();;
                if(listener != null){
                    listener.toDoHomeWork();;
                }
            }
        }
    };

    public void setInfo(int info) {
        this.info = info;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener{
        void close();

        void toDoHomeWork();
    }


}
