/*
 * DialogFragment that shows the user agreement and privacy text with a clickable link and two
 * buttons. It cannot be cancelled, so the user must press agree or disagree; each button dismisses
 * it and calls the matching OnFinishClick method if a listener was set. Window sizing is done in
 * onActivityCreated, once the dialog exists.
 */
package com.syvatro.live;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.common.widget.textview.clickablespan.CustomClickSpan;
import com.syvatro.live.control.user.UserAgreementActivity;

import org.jetbrains.annotations.NotNull;

/**
 * 用户协议与隐私政策弹窗
 */

public class PrivateAndUseProtocolDialog extends DialogFragment {

    private OnFinishClick finishClick;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Back key and outside taps are ignored, forcing the user to pick a button.
        setCancelable(false);

        Window window = getDialog().getWindow();

        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of the real screen width, e.g. a 1080 px wide screen gives 864 px.
        params.width = (int) (metrics.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_anim_timu_guide);
        // Fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_private_use_protocol, container, false);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(getContext(), UserAgreementActivity.class);
                getContext().startActivity(intent);
            }
        };

        String s = getContext().getString(R.string.use_private);
        SpannableString spannableString = new SpannableString(s);
        CustomClickSpan mClickSpan = new CustomClickSpan(getContext().getResources().getColor(R.color.theme_blue), getContext().getResources().getColor(R.color.theme_blue), 0, listener, true);
        // Characters 34 up to 50 (end exclusive) of use_private become the link that opens
        // UserAgreementActivity; the string must be at least 50 characters long or setSpan throws.
        spannableString.setSpan(mClickSpan, 34, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = view.findViewById(R.id.private_use);

        view.findViewById(R.id.agress).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                // Dismissed before the callback runs; with no listener set the button only closes
                // the dialog.
                if(finishClick != null){
                    finishClick.agree();
                }
            }
        });
        view.findViewById(R.id.unagress).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if(finishClick != null){
                    finishClick.finish();
                }
            }
        });

        textView.setText(spannableString);
        // Without LinkMovementMethod the span's click would not fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    public void setFinishClick(OnFinishClick finishClick) {
        this.finishClick = finishClick;
    }

    @Override
    public void show(@NonNull @NotNull FragmentManager manager, @Nullable @org.jetbrains.annotations.Nullable String tag) {
        // Skipping show when the manager is destroyed or its state is saved avoids the
        // IllegalStateException a fragment commit would throw; in that case the dialog simply does
        // not appear.
        if(!manager.isDestroyed() && !manager.isStateSaved()){
            super.show(manager, tag);
        }

    }


    /**
     * agree is called by the agree button and finish by the disagree button.
     */
    public interface OnFinishClick{
        void agree();
        void finish();
    }
}
