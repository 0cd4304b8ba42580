/*
 * Crops an image given as a file path or URI, saves the result to a file and hands the saved path
 * back to the caller. startForResult packs the source, target directory and name, aspect ratio and
 * opaque extra info into the intent, and onCreate reads them back. The image loads asynchronously,
 * and the save button is enabled only when loading completes. Saving shows a progress dialog and
 * crops asynchronously; the completion listener either returns RESULT_OK with the path and the
 * unchanged extra info, or shows a failure toast and stays open.
 */
package com.syvatro.live.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.imageview.cropper.CropImageView;
import com.syvatro.live.common.widget.progress.KProgressDialog;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.util.FileUtil;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.UriUtil;
import com.syvatro.live.util.XToast;

import java.io.File;

import javax.annotation.Nullable;

public class CropActivity extends BaseActivity {

    public static final String KEY_RETURN_PATH = "return_path";
    public static final String KEY_EXTRA_INFO = "extra_info";

    private LImageRTextTitle titleView;
    private CropImageView cropImageView;

    private KProgressDialog progressDialog;
    private String fromPath;
    private String saveDir;
    private String saveName;
    private String extraInfo;
    /**
     * Both default to -1; only when both are positive is the crop box locked to their ratio.
     */
    private int cropAspectRatioX, cropAspectRatioY;
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == titleView.getLeftImageView()) {
                finish();
            } else if (v == titleView.getRightTextView()) {
                // The dialog stays up until onCropImageComplete hides it.
                showProgressDialog();
                File saveFile = new File(saveDir, saveName);
                try {
                    // A failure to create the directory is only printed; the save is still
                    // attempted, and any resulting error comes back through the crop result.
                    FileUtil.createDirectory(saveFile.getParentFile());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cropImageView.saveCroppedImageAsync(Uri.fromFile(saveFile));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Must come before the aspect ratio check below, which reads the fields it fills.
        readIntentExtras();

        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        cropImageView = (CropImageView) findViewById(R.id.crop_imageview);

        titleView.getLeftImageView().setOnClickListener(clickListener);
        titleView.getRightTextView().setOnClickListener(clickListener);
        // Disabled until the image finishes loading, so saving cannot start with nothing to crop.
        titleView.getRightTextView().setEnabled(false);

        // For example, 16 and 9 lock a 16:9 box, while the default -1 and -1 leave the crop box
        // free.
        if (cropAspectRatioX > 0 && cropAspectRatioY > 0) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(cropAspectRatioX, cropAspectRatioY);
        }

        cropImageView.setOnSetImageUriCompleteListener(new CropImageView.OnSetImageUriCompleteListener() {
            @Override
            public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
                // Enabled whether or not the load reported an error.
                titleView.getRightTextView().setEnabled(true);
            }
        });
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                // The crop finishes asynchronously, so the result is ignored if the user already
                // left the screen.
                if (!isDestroyed() && !isFinishing()) {
                    hideProgressDialog();
                    // A null URI counts as failure; any error is logged before the toast, and the
                    // activity stays open so the user can retry.
                    if (result.getUri() == null) {
                        if (result.getError() != null) {
                            KLog.throwable("CropActivity", result.getError());
                        }
                        XToast.show(CropActivity.this, R.string.crop_failed, null, 0);
                    } else {
                        // The caller gets a plain file path, not the URI, under KEY_RETURN_PATH.
                        String filePath = FileUtil.getRealFilePath(CropActivity.this, result.getUri());
                        Intent intent = new Intent();
                        intent.putExtra(KEY_RETURN_PATH, filePath);
                        intent.putExtra(KEY_EXTRA_INFO, extraInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        // With an empty source nothing is loaded, and the save button stays disabled.
        if (!TextUtils.isEmpty(fromPath)) {
            // Strings that UriUtil recognises as URIs are parsed directly; anything else is
            // treated as a file path.
            if (UriUtil.Companion.isUri(fromPath)) {
                cropImageView.setImageUriAsync(Uri.parse(fromPath));
            } else {
                cropImageView.setImageUriAsync(Uri.fromFile(new File(fromPath)));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the loaded image before the activity goes away.
        cropImageView.clearImage();
        super.onDestroy();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        fromPath = intent.getStringExtra("from_path");
        saveDir = intent.getStringExtra("save_dir");
        saveName = intent.getStringExtra("save_name");
        cropAspectRatioX = intent.getIntExtra("cropAspectRatioX", -1);
        cropAspectRatioY = intent.getIntExtra("cropAspectRatioY", -1);
        extraInfo = intent.getStringExtra(KEY_EXTRA_INFO);
    }

    private void showProgressDialog() {
        // Creates the dialog on first use and reuses it afterwards, showing it again only if it is
        // hidden.
        if (progressDialog == null) {
            progressDialog = KProgressDialog.show(this, null, getString(R.string.croping), true, true, null);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected String getStatisticTag() {
        return "CropActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Starts with request code 1003, so the caller's onActivityResult should match that code and
     * read KEY_RETURN_PATH and KEY_EXTRA_INFO.
     */
    public static void startForResult(Activity activity, String fromPath, String saveDir,
                                      String saveName, int cropAspectRatioX, int cropAspectRatioY, String extraInfo) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("from_path", fromPath);
        intent.putExtra("save_dir", saveDir);
        intent.putExtra("save_name", saveName);
        intent.putExtra("cropAspectRatioX", cropAspectRatioX);
        intent.putExtra("cropAspectRatioY", cropAspectRatioY);
        intent.putExtra(KEY_EXTRA_INFO, extraInfo);
        activity.startActivityForResult(intent, 1003);
    }
}
