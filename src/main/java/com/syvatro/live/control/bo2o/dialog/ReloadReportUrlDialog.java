/*
 * Non-cancellable confirmation DialogFragment with cancel and confirm buttons, used to ask for a
 * reload. onCreateView inflates the common dialog layout and wires the buttons, and
 * onActivityCreated then makes the dialog non-cancellable and gives it an animation and a
 * transparent window. Cancel only dismisses, while confirm only calls the ReloadEvent set through
 * setOnGoonEvent.
 */
package com.syvatro.live.control.bo2o.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;

public class ReloadReportUrlDialog extends DialogFragment {

    private View cancelButton;
    private View sureButton;



    public ReloadReportUrlDialog() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_common, container, false);

        cancelButton = rootView.findViewById(R.id.cancel);
        sureButton = rootView.findViewById(R.id.sure);

        // Must follow the findViewById calls, since initEvent attaches listeners to those fields.
        initEvent();

        return rootView;
    }

    public void initEvent(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Confirm does not dismiss, so the dialog stays open until the ReloadEvent
                // receiver or other code closes it; with no receiver set, the tap does nothing.
                if(reloadEvent!=null){
                    reloadEvent.reload();
                }

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With cancelable false, the back key and outside touches cannot close the dialog, so only
        // the cancel button dismisses it.
        setCancelable(false);
        Window window = getDialog().getWindow();
        // 设置window背景
        window.setWindowAnimations(R.style.dialog_anim_timu_guide);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible and
        // not the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private ReloadEvent reloadEvent;
    /**
     * Despite its name, this sets the ReloadEvent called by the confirm button.
     */
    public void setOnGoonEvent(ReloadEvent reloadEvent){
        this.reloadEvent=reloadEvent;
    }
    public interface ReloadEvent{
        void reload();
    }

}
