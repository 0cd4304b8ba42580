/*
 * Shows the result of a relate request in a dialog: newly added names in one sentence and
 * duplicated names in another, each with the run of names in bold. The dialog only builds its
 * content when errorList has entries. With an empty or null errorList, onCreate dismisses it at
 * once, and dismiss then skips clearing the title images because initViews never ran. initViews
 * loads two drawable title images through GlideLoader, builds both sentences with SpannableString
 * and wires the close view.
 */
package com.syvatro.live.control.me.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.CollectionsUtil;
import com.calrivel.student.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.imageview.ScaleHeightImageView;
import com.syvatro.live.control.me.activity.RelationStudentResultData.RelationStudentResult;
import cn.welvitor.player.util.DisplayUtil;

import java.util.ArrayList;

public class RepeatRelationDialog extends Dialog{

    /**
     * Names reported as newly related. It may be null or empty, in which case the success line is
     * hidden.
     */
    private ArrayList<RelationStudentResult> successList;
    /**
     * Names reported as duplicates; the dialog is only filled in when this list has entries.
     */
    private ArrayList<RelationStudentResult> errorList;
    private GlideLoader imageLoader;


    private TextView successText;
    private TextView errorText;
    private View closeView;
    private ScaleHeightImageView titleBgImage;
    private ImageView titleImage;

    public RepeatRelationDialog(
            Activity context, ArrayList<RelationStudentResult> successList,
                            ArrayList<RelationStudentResult> errorList) {
        super(context, R.style.relation_student_dialog_style);
        this.successList = successList;
        this.errorList = errorList;
        imageLoader = GlideLoader.get(context);
    }

    /**
     * 显示弹窗
     * @param successList 新增关联成功的学员列表
     * @param errorList 重复关联的学员列表
     */
    public static void show(Activity activity,
                            ArrayList<RelationStudentResult> successList,
                            ArrayList<RelationStudentResult> errorList){
        Dialog dialog = new RepeatRelationDialog(activity, successList, errorList);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @Override
    public void dismiss() {
        // Clears the Glide loads on both title images before the window goes away. The views
        // are only found once the dialog has content to show.
        if (titleBgImage != null) {
            imageLoader.clearView(titleBgImage);
            imageLoader.clearView(titleImage);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_repeat_relation);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.getDisplayWidth(getContext());
        // 65% of the display height in integer arithmetic: a 2000 px display gives 1300 px.
        lp.height = DisplayUtil.getDisplayHeight(getContext())* 65/100;
        window.setAttributes(lp);
        // An empty or null errorList closes the dialog here, before initViews, so the view fields
        // stay null.
        if(CollectionsUtil.isEmpty(errorList)){
            dismiss();
            return;
        }
        initViews();
    }

    private void initViews() {
        titleBgImage = findViewById(R.id.title_bg_shiv);
        titleImage = findViewById(R.id.title_people_iv);
        successText = findViewById(R.id.success_text_tv);
        errorText = findViewById(R.id.error_text_tv);
        closeView = findViewById(R.id.close_view);

        imageLoader.displayImage(R.drawable.repeat_student_dialog_title_bg,
                titleBgImage, GlideLoader.DEFAULT_OPTIONS_RESOURCE);
        imageLoader.displayImage(R.drawable.repeat_student_dialog_title_people_icon,
                titleImage, GlideLoader.DEFAULT_OPTIONS_RESOURCE);
        if(!CollectionsUtil.isEmpty(successList)) {
            StringBuilder successTextStr = new StringBuilder();
            int successTextLength = 0;
            // Names are joined with a separator after each one but the last, which gets a space
            // instead. successTextLength counts only names and separators, so the bold run leaves
            // out that trailing space. Example: Ann and Bo give Ann、Bo plus a space, and the
            // length is 4 + 2 = 6, bolding exactly the two names. Each getName must be non-null,
            // or length() throws.
            for (int i = 0; i < successList.size(); i++) {
                successTextStr.append(successList.get(i).getName());
                successTextStr.append(i== successList.size() -1
                        ?" " : "、");
                successTextLength+=i== successList.size() -1 ?
                        successList.get(i).getName().length() : successList.get(i).getName().length()+1;
            }
            successTextStr.append("添加成功。");
            SpannableString successStr = new SpannableString(successTextStr.toString());
            successStr.setSpan(new StyleSpan(Typeface.BOLD),0,successTextLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            successText.setText(successStr);
            successText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(successText, View.VISIBLE);
        } else {
            successText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(successText, View.GONE);
        }

        StringBuilder errorTextStr = new StringBuilder();
        errorTextStr.append("学员 ");
        // start begins at 3, the length of the prefix appended above (two characters and a space),
        // so the bold run begins right after it.
        int start = 3;
        // Same joining as the success line, with start moved past each name and separator.
        // Example: Ann and Bo move start from 3 to 3 + 4 + 2 = 9, so characters 3 to 8 are bold.
        for (int i = 0; i <  errorList.size(); i++) {
            errorTextStr.append(errorList.get(i).getName());
            errorTextStr.append(i== errorList.size() -1
                    ?" " : "、");
            start+=i== errorList.size() -1 ?
                    errorList.get(i).getName().length() : errorList.get(i).getName().length()+1;
        }
        errorTextStr.append("与当前登陆账号的学员学籍重复，关联失败。");
        SpannableString errorStr = new SpannableString(errorTextStr.toString());
        errorStr.setSpan(new StyleSpan(Typeface.BOLD),3,start,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        errorText.setText(errorStr);

        // The close view is wired only after both sentences are built.
        closeView.setOnClickListener(new DismissClickListener(this));
    }
}
