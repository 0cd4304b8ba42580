/*
 * Presents a dialog with QQ, WeChat, copy-link and close actions for one piece of content set at
 * construction: title, summary, image URL, target URL, and a note count shown as text. onCreate
 * sizes the window, prepares the shared WeChat API and a Tencent instance, then wires the buttons
 * to onClick. QQ sharing hands a Bundle to the Tencent SDK and dismisses at once. WeChat sharing
 * first loads a thumbnail with Glide, compresses it, and sends the request from the load callback.
 * Cancel and dismiss both mark the dialog detached, so a late image callback does not send.
 */
package com.syvatro.live.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calrivel.student.wxapi.WXEntryActivity;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.ImageLoadListener;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.FileUtil;
import com.syvatro.live.util.ImageUtil;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.XToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * This equals 104,857,600 bytes (100 * 1024 * 1024).
     */
    public static final int WXFILESIZELIMIT = 100 * 1024 * 1024;// 100M
    private Activity hostActivity;
    private String title;
    private String summary;
    private String imageUrl;
    private String targetUrl;
    private Tencent tencent;
    private IWXAPI wxApi;
    private View shareQqView;
    private View shareWeixinView;
    private View copyView;
    private ImageView closeView;
    private TextView noteCountView;
    /**
     * Set to true once the dialog is cancelled or dismissed. The WeChat image callbacks call
     * sendReq only while it is false.
     */
    private boolean detached = false;
    private int shareType;
    private String noteCount;
    /**
     * Share types. ShareUtil uses GETTICKET to pick a different dialog style, and shareToWeixin
     * always passes GETTICKET to WXEntryActivity.setShareInfo.
     */
    public static final int NORMAL = 0;
    public static final int GETTICKET = 1;
    public static final int GETPDF = 2;

    public ShareDialog(Activity activity, String title, String summary, String imageUrl, String targetUrl, int shareType, String noteCount, int themeResId) {
        super(activity, themeResId);
        this.hostActivity = activity;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.shareType = shareType;
        detached = false;
        this.noteCount = noteCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window win = getWindow();
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = win.getAttributes();
        // The window wraps its content instead of taking the size given by the theme.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        // Both SDK handles are created before initViews attaches the click listeners, so any click
        // finds wxApi and tencent already set.
        initWxApi();
        initTencent();
        initViews();
    }

    private void copyLink() {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog stays open after copying, and the toast repeats the full URL.
        ClipData clipData = ClipData.newPlainText("Label", targetUrl);
        clipboardManager.setPrimaryClip(clipData);
        XToast.show(getContext(), "链接已复制到剪切板：" + targetUrl, null, Toast.LENGTH_SHORT);

    }

    private void initViews() {
        int orientation = getContext().getResources().getConfiguration().orientation;
        shareQqView = findViewById(R.id.share_to_qq);
        shareWeixinView = findViewById(R.id.share_to_weixin);
        copyView = findViewById(R.id.copy);
        closeView = (ImageView) findViewById(R.id.close);
        noteCountView = (TextView) findViewById(R.id.note_count);
        shareQqView.setOnClickListener(this);
        shareWeixinView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        noteCountView.setText(noteCount);
        // Cancel and dismiss share the same cleanup: mark the dialog detached and drop the
        // Activity reference so the dialog does not keep it after closing.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                detached = true;
                hostActivity = null;
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                detached = true;
                hostActivity = null;
            }
        });
    }

    private void shareToQQ(boolean qzone) {
        // Without a QQ client the user gets a toast and the dialog stays open.
        if (!ShareUtil.isQQClientInstalled(getContext())) {
            XToast.show(getContext(), "未安装QQ,请安装后重试", null, Toast.LENGTH_SHORT);
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", targetUrl);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("imageUrl", imageUrl);
        // With no image URL, a local copy of the app icon from getIconPath is sent as
        // imageLocalUrl instead.
        if (TextUtils.isEmpty(imageUrl)) {
            params.putString("imageLocalUrl", getIconPath());
        } else {
            params.putString("imageUrl", imageUrl);
        }
        params.putString("appName", AppInfoUtil.getApplicationName(getContext()));
        // Only the qzone variant adds cflag = 1; onClick always passes false.
        if (qzone) {
            params.putInt("cflag", 1);
        }
        // The dialog dismisses right after handing off the request, without waiting for a result.
        // NoopUiListener ignores every outcome.
        tencent.shareToQQ(hostActivity, params, new NoopUiListener());
        dismiss();
    }

    private void initTencent() {
        // APP_ID 替换为你申请的AppID
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getApplicationContext());
    }

    private void initWxApi() {
        MainApplication application = MainApplication.getApplication();
        // Uses the application-wide IWXAPI and registers the app id on it each time the dialog is
        // created.
        wxApi = application.getIwxapi();
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void shareToWeixin(final int scene) {
        if (!wxApi.isWXAppInstalled()) {
            XToast.show(getContext(), "未安装微信,请安装后重试", null, Toast.LENGTH_SHORT);
            return;
        }

        // Both share buttons stop taking clicks while the thumbnail loads, so repeated taps cannot
        // start several sends. Copy and close stay active, and both load callbacks end in
        // dismiss().
        shareQqView.setClickable(false);
        shareWeixinView.setClickable(false);

        final WXMediaMessage msg = new WXMediaMessage();
        WXEntryActivity.setShareInfo(GETTICKET, null);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = summary;
        // Glide loads imageUrl asynchronously, and whichever callback fires builds and sends the
        // request. When loading fails, the bundled ic_xiao icon is used as the thumbnail.
        GlideLoader.get(getContext()).loadImage(imageUrl, DiskCacheStrategy.ALL, new ImageLoadListener() {
            @Override
            public boolean onException(Exception e, String model) {
                // If the user closed the dialog while the image was loading, nothing is sent.
                if (!isShowing())
                    return false;
                msg.thumbData = bitmap2Bytes(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_xiao), 32);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Scene 0 posts to a chat session and any other value posts to the timeline;
                // onClick only ever passes 0.
                req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                if (!detached)
                    wxApi.sendReq(req);
                dismiss();
                return false;
            }

            @Override
            public boolean onComplete(Drawable drawable, String model) {
                if (!isShowing())
                    return false;
                Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);
                msg.thumbData = bitmap2Bytes(bitmap,32);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                if (!detached)
                    wxApi.sendReq(req);
                dismiss();
                return false;
            }
        });
    }

    /**
     * Encodes the bitmap as PNG first. While the result is larger than size bytes, it re-encodes
     * as JPEG at quality 100, 90, and so on down to 20, then stops whatever the length. With size
     * 32, as both callers pass, the output is the first encoding that fits in 32 bytes, or else
     * the quality-20 JPEG.
     */
    public byte[] bitmap2Bytes(Bitmap bitmap, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int option = 100;
        while (baos.toByteArray().length > size) {
            // The check comes before compressing, so quality 10 itself is never tried.
            if (option == 10) {
                break;// 质量降到10时停止压缩

            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
            option -= 10;
        }
        return baos.toByteArray();
    }

    /**
     * Returns a file path to the app icon and writes the file on first use. The directory path is
     * joined directly to icon.png, so it must already end with a separator for file1 to lie inside
     * the directory.
     */
    public String getIconPath() {
        //保存图片的文件夹（若已存在）
        String imagesDir = StoragePathUtil.getIconDirPath(MainApplication.getApplication());
        File file = new File(imagesDir);
        File file1 = new File(imagesDir + "icon.png");
        // The icon is decoded on every call, though it is written only when the directory or the
        // file is missing.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_xiao);
        if (!file.exists() || !file1.exists()) {
            // Returns whatever FileUtil.saveImage returns for the newly written file.
            return FileUtil.saveImage(bitmap, imagesDir, "icon.png");
        } else {
            return file1.getAbsolutePath();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click goes to VdsAgent.onClick before the dispatch by view id below.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        switch (id) {
            case R.id.share_to_qq:
                shareToQQ(false);
                break;
            case R.id.share_to_weixin:
                shareToWeixin(0);
                break;
            case R.id.copy:
                copyLink();
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Passed to shareToQQ. All three callbacks are empty, so share success, error and cancel are
     * not reported anywhere.
     */
    private class NoopUiListener implements IUiListener {
        @Override
        public void onError(UiError arg0) {

        }

        @Override
        public void onComplete(Object arg0) {

        }

        @Override
        public void onCancel() {
        }
    }
}
