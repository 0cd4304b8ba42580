/*
 * Shows a two-button confirmation dialog that neither the back key nor an outside tap can dismiss,
 * sized to most of the screen width. The host registers an OnfinishClick through setFinishClick
 * before showing it, and the buttons report the user's choice through that listener.
 */
package com.syvatro.live.control.userinfo.modify;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;

/**
 * A confirm dialog. give_up calls cancel() and then closes itself. go_on calls sure() and leaves
 * closing to the listener; without a listener it closes itself.
 */
public class SureDialogFragment extends DialogFragment {

    private OnfinishClick finishListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With this false, the back key and outside taps leave the dialog open, so only the two
        // buttons close it.
        setCancelable(false);
        Window window = getDialog().getWindow();
        DisplayMetrics display = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(display);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 80% of the full display width, system bars included since getRealMetrics is
        // used: a 1080-pixel-wide screen gives 864 pixels.
        layoutParams.width = (int)(display.widthPixels*0.8);
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialog_anim_timu_guide);
        // A transparent window background lets only the inflated layout's own drawing show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sure,container,false);
        TextView private_use = view.findViewById(R.id.private_use);
        view.findViewById(R.id.give_up).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is lost when the system recreates the fragment, so it may be null.
                if (finishListener != null) {
                    finishListener.cancel();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.go_on).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With a listener, the dialog stays open unless the listener dismisses it.
                if (finishListener != null) {
                    finishListener.sure();
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    /**
     * The listener is kept only in this field, not in arguments or saved state, so each new
     * instance needs it set again.
     */
    public void setFinishClick(OnfinishClick listener){
        this.finishListener = listener;
    }

    public interface OnfinishClick {
        void cancel();
        void sure();
    }
}
