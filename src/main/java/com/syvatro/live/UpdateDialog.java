/*
 * Shows a non-cancelable dialog that offers an app update described by an UpdateEntity.
 * newInstance packs the entity and a force flag into the fragment arguments. onCreateView reads
 * them back, fills in the title and tips, hides the "next time" button when the update is forced,
 * and wires "update now" to start an AppUpdater download whose callbacks drive the progress bar.
 * onActivityCreated sizes the window to 80% of the real screen width, with wrapped height and a
 * transparent background.
 */
package com.syvatro.live;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.syvatro.live.params.update.UpdateEntity;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.XToast;

import java.io.File;

public class UpdateDialog extends DialogFragment{

    private TextView updateTitle,updateInfo,nextTimeView,updateNowView;
    private ProgressBar progressBar;
    private boolean forceUpdate;
    private UpdateEntity updateEntity;
    private AppUpdater appUpdater;

    public interface OnfinishClick{
        void agress();
        void finish();
    }

    /**
     * The arguments bundle is how onCreateView gets the entity and flag back; a dialog built
     * without this method has no arguments to read.
     */
    public static UpdateDialog newInstance(UpdateEntity entity, boolean forceUpdate) {
        Bundle args = new Bundle();
        UpdateDialog fragment = new UpdateDialog();
        args.putBoolean("key_is_force",forceUpdate);
        args.putParcelable("key_update_entity",entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Back and outside taps do not close the dialog. When forceUpdate is true the next-time
        // button is gone as well, so the dialog's own controls offer no way to close it.
        setCancelable(false);

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();
        // Real metrics include the system bar areas, so on a screen 1080 px wide the dialog gets
        // (int)(1080 * 0.8) = 864 px.
        display.getRealMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_anim_timu_guide);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_update, container, false);
        forceUpdate = getArguments().getBoolean("key_is_force");
        updateEntity = getArguments().getParcelable("key_update_entity");
        progressBar = rootView.findViewById(R.id.progressBar);
        updateTitle = rootView.findViewById(R.id.update_title);
        updateInfo = rootView.findViewById(R.id.update_info);
        nextTimeView = rootView.findViewById(R.id.next_time);
        updateNowView = rootView.findViewById(R.id.update_now);

        // The version name from the entity is placed inside the fixed Chinese title text.
        updateTitle.setText("重大消息！技术小哥哥又搞事情啦！"+"这次"+updateEntity.getBuildVersionName()+"我们更新了：");
        updateInfo.setText(updateEntity.getCurrentTips());
        // A non-forced update shows "next time", which only dismisses the dialog.
        if(forceUpdate){
            nextTimeView.setVisibility(View.GONE);
        }else {
            nextTimeView.setVisibility(View.VISIBLE);
        }

        nextTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        updateNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UpdateConfig config = new UpdateConfig();
                // The 64-bit download URL is used only when AppInfoUtil.is64Bit returns true;
                // otherwise the regular URL is used.
                if(AppInfoUtil.is64Bit()){
                    config.setUrl(updateEntity.getDownloadUrl64());
                }else {
                    config.setUrl(updateEntity.getDownloadUrl());
                }
                config.addHeader("token","xxxxxx");

                // A new AppUpdater is built on every tap, using the application context rather
                // than the fragment's; repeat taps rely on onDownloading to show the toast.
                appUpdater = new AppUpdater(MainApplication.getApplication().getApplicationContext(),config)
                        .setHttpManager(OkHttpManager.getInstance())
                        .setUpdateCallback(new UpdateCallback() {
                    @Override
                    public void onProgress(long progress, long size, boolean isDownLoading) {
                        if (isDownLoading){
                            // The float division yields a whole percent, for example 2,500,000 of
                            // 10,000,000 bytes gives 0.25 * 100 = 25.
                            int percent = Math.round(progress * 1.0f / size * 100);
                            progressBar.setProgress(percent);
                        }
                    }

                    @Override
                    public void onStart(String url) {
                        // The bar is reset to 0 before it is shown, so a previous attempt's
                        // percentage does not flash.
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(File file) {
                        // Finish, error and cancel all just hide the bar; the dialog itself stays
                        // open in each case.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDownloading(boolean isDownloading) {
                        if(isDownloading){
                            // The toast appears only when the callback reports that a download is
                            // already running.
                            XToast.show(MainApplication.getApplication().getApplicationContext(),"已经在下载中,请勿重复下载。", null, 0);
                        }
                    }

                    @Override
                    public void onCancel() {
                        progressBar.setVisibility(View.GONE);
                    }
                });

                appUpdater.start();
            }
        });
        return rootView;
    }
}
