/*
 * Shows a tips dialog that the user cannot cancel. Its text comes from a string resource, with two
 * character ranges styled by CustomClickSpan in the theme blue color, and the know button is its
 * only control. onCreateView inflates the layout and builds the styled text. onActivityCreated
 * runs once the dialog and its window exist; it sizes the window to 80 percent of the real screen
 * width and gives it a transparent background.
 */
package com.syvatro.live.control.me.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.textview.clickablespan.CustomClickSpan;

public class EyeProtectionTipsDialog extends DialogFragment {

    private TextView contentText;

    private TextView knowButton;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With cancel off, back presses and outside touches do not close the dialog, so the
        // dismiss() call in the know button handler is how the user leaves it.
        setCancelable(false);
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getRealMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Real metrics include the system bar areas. On a display 1080 pixels wide the dialog is
        // 864 pixels wide, and its height follows the content.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_anim_timu_guide);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_eye_protection_tips, container, false);
        contentText = view.findViewById(R.id.content);
        knowButton = view.findViewById(R.id.know);
        String tips = getContext().getString(R.string.eye_protect_tips);
        SpannableString clickSearch = new SpannableString(tips);
        int textColor = getContext().getResources().getColor(R.color.theme_blue);
        CustomClickSpan text1 = new CustomClickSpan(textColor, textColor, 0, null, false);
        // Offsets 41 to 45 and 52 to 58 are character positions in the eye_protect_tips string,
        // with the end exclusive. SpannableString.setSpan throws if the text is shorter than 58
        // characters, so any edit to the string must keep these ranges in step.
        clickSearch.setSpan(text1, 41, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CustomClickSpan text2 = new CustomClickSpan(textColor, textColor, 0, null, false);
        clickSearch.setSpan(text2, 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(clickSearch);
        knowButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
