/*
 * A dialog with delete and cancel buttons that both report to one click listener supplied by the
 * caller. onCreate inflates the layout, sizes the window to the full display width and a fraction
 * of its height, then wires the buttons.
 */
package com.syvatro.live.control.me.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import cn.welvitor.player.util.DisplayUtil;

import java.util.List;

public class DeleteStudentDialog extends Dialog {

    private TextView deleteBtn;
    private TextView cancelBtn;
    private OnSingleClickListener clickListener;

    protected DeleteStudentDialog(Context context, OnSingleClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }


    /**
     * Must run after setContentView, since findViewById searches the inflated layout. The same
     * listener gets both buttons' clicks, so it has to tell them apart by the clicked view.
     */
    private void initViews() {
        this.deleteBtn = this.findViewById(R.id.delete_btn);
        this.cancelBtn = this.findViewById(R.id.cancel_btn);
        this.deleteBtn.setOnClickListener(this.clickListener);
        this.cancelBtn.setOnClickListener(this.clickListener);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_delete_student);
        final Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getDisplayWidth(getContext());
        // Multiplying before dividing keeps integer precision: a display 1920 pixels high gives
        // 1920 * 216 / 1000 = 414 pixels.
        lp.height = DisplayUtil.getDisplayHeight(getContext()) * 216 / 1000;
        dialogWindow.setAttributes(lp);
        this.initViews();
    }
}
