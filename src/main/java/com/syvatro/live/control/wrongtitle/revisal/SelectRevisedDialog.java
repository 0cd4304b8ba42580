/*
 * Bottom dialog for choosing between 未掌握 and 已掌握 on a two-entry ScrollSwithView, with the root,
 * cancel and confirm clicks all sent to one ClickListener from the caller. The mastered flag picks
 * the starting entry and is read only in onCreate, so it must be set before the dialog is first
 * shown. Switching entries goes to a ScrollSwitchListener built with this dialog.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.ClickListener;
import com.syvatro.live.control.learningtree.view.ScrollSwithView;
import com.syvatro.live.domain.learningtree.CodeName;
import com.syvatro.live.util.WindowUtils;

import java.util.ArrayList;

public class SelectRevisedDialog extends Dialog {

    private ScrollSwithView scrollSwitchView;
    private TextView cancelView;
    private TextView sureView;
    private LinearLayout rootLayout;
    /**
     * false starts on 未掌握 at index 0 and true starts on 已掌握 at index 1.
     */
    boolean mastered;

    /**
     * Receives clicks from all three views, so it has to tell them apart by the view it is passed.
     */
    private ClickListener clickListener;

    protected SelectRevisedDialog(Context context, ClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    private void bindClickListeners() {
        rootLayout.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        sureView.setOnClickListener(clickListener);
        scrollSwitchView.setOnSelectListener(new ScrollSwitchListener(this));
    }

    private void bindViews(){
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        scrollSwitchView = (ScrollSwithView)findViewById(R.id.choice_view);
        cancelView = (TextView)findViewById(R.id.cancel);
        sureView = (TextView)findViewById(R.id.sure);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_revised);
        Window window = this.getWindow();
        WindowUtils.setWindowStyle(window, true);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT height makes the window fill the whole screen even though its gravity is
        // BOTTOM.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        bindViews();
        bindClickListeners();
        // initOptions runs last because it needs the scrollSwitchView that bindViews looks up.
        initOptions();
    }

    private void initOptions(){
        ArrayList<CodeName> options = new ArrayList<>();
        CodeName maxOption = new CodeName("1", "未掌握");
        CodeName minOption = new CodeName("2", "已掌握");
        options.add(maxOption);
        options.add(minOption);
        // Index 0 is the entry with code 1 and index 1 the entry with code 2, in the order they
        // were added.
        scrollSwitchView.setData(options,  mastered ? 1 : 0);
    }
}
