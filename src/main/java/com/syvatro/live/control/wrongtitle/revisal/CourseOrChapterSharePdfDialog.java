/*
 * Full-screen dialog that offers to share a link to the logged-in student's wrong-question book on
 * QQ or WeChat, showing the question count over a background image. showDialog builds and shows
 * it. onCreate binds the views, starts the background image load, scales the content to fit the
 * display and sets up both share APIs. The QQ, WeChat and close views share one click listener
 * built with this dialog. Both share methods call dismiss after sending, and dismiss clears the
 * image loader and the activity reference they read, so sharing depends on onCreate having run and
 * must happen before dismissal.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;


import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.calrivel.student.R;
import com.syvatro.live.MainApplication;
import com.syvatro.live.common.glide.DisplayImageOptions;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.ImageUtil;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.XToast;
import com.syvatro.live.wxapi.QQAppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;

public class CourseOrChapterSharePdfDialog extends Dialog {
    private View contentLayout;
    private ImageView bgImage;
    private TextView printAllNumTv;
    View printQqBtn;
    View printWxBtn;
    View closeLayout;
    private GlideLoader imageLoader;
    private String targetUrl;
    private String summary;
    private int questionCount;
    private int courseIndex;
    private String subtitle;
    private String extra;


    /**
     * Created in onCreate and used only by shareToQQ; it stays null until the dialog has been
     * created.
     */
    private Tencent tencentApi;

    /**
     * Taken from the application and registered in onCreate; shareToWeChat uses it for both the
     * install check and the send.
     */
    private IWXAPI wxApi;

    /**
     * Held weakly so the dialog does not keep the activity alive; dismiss sets it to null.
     */
    private WeakReference<Activity> activityRef;

    private OnSingleClickListener clickListener = new PdfDialogClickListener(this);

    /**
     * The title argument is stored in summary, which both shares send as their description text,
     * and the summary argument is stored in extra.
     */
    public CourseOrChapterSharePdfDialog(Activity activity, String targetUrl, int courseIndex, String title, String subTitle, String summary, int questionCount) {
        super(activity, R.style.print_pdf_dialog_style);
        this.activityRef = new WeakReference<>(activity);
        this.targetUrl = targetUrl;
        this.courseIndex = courseIndex;
        this.summary = title;
        this.subtitle = subTitle;
        this.extra = summary;
        this.questionCount = questionCount;
    }

    @Override
    public void dismiss() {
        // The null check makes a second dismiss, or a dismiss before onCreate, skip the clearView
        // call on bgImage.
        if (imageLoader != null) {
            imageLoader.clearView(bgImage);
            imageLoader = null;
        }
        activityRef = null;
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_or_chapter_share_pdf);
        Window window = this.getWindow();
        // Outside taps are ignored, so the dialog ends through the close view, the back key or a
        // share.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes the window to the whole display in pixels; the content inside it is scaled
        // separately below.
        lp.width = DisplayUtil.getDisplayWidth(getContext());
        lp.height = DisplayUtil.getDisplayHeight(getContext());
        window.setAttributes(lp);

        this.contentLayout = findViewById(R.id.content_layout);
        bgImage = (ImageView) findViewById(R.id.bg_image);
        printAllNumTv = (TextView) findViewById(R.id.print_all_num_tv);
        printQqBtn = findViewById(R.id.print_btn_qq);
        printWxBtn = findViewById(R.id.print_btn_wx);
        closeLayout = findViewById(R.id.close_layout);

        printQqBtn.setOnClickListener(clickListener);
        printWxBtn.setOnClickListener(clickListener);
        closeLayout.setOnClickListener(clickListener);


        // A questionCount of 12 shows 共12道题; the count is not checked, so zero shows as 共0道题.
        printAllNumTv.setText("共" + this.questionCount +"道题");

        imageLoader = GlideLoader.get(getContext());
        DisplayImageOptions options = new DisplayImageOptions();
        // RESOURCE has Glide keep the decoded and transformed image on disk rather than the source
        // data.
        options.setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);
        imageLoader.displayImage(R.drawable.wrong_title_print_dialog_bg, bgImage, options);

        //弹窗宽度和高度适配
        float scaleX = 1f * DisplayUtil.getDisplayWidth(getContext()) / DisplayUtil.dip2px(getContext(), 360.0F);
        // Divides the display size by a 360 by 640 dp reference and keeps the smaller ratio so the
        // content fits both ways; if dip2px gives 1080 and 1920 on a 1080 by 2340 display, scaleX
        // is 1.0, scaleY is about 1.22 and scale is 1.0.
        float scaleY = 1f * DisplayUtil.getDisplayHeight(getContext()) / DisplayUtil.dip2px(getContext(), 640.0F);
        float scale = Math.min(scaleX, scaleY);
        // The pivot at half the declared layout size makes scaling shrink or grow the content
        // about its middle rather than its top-left corner; it uses layout params because the view
        // has not been measured yet in onCreate.
        contentLayout.setPivotX(contentLayout.getLayoutParams().width/2);
        contentLayout.setPivotY(contentLayout.getLayoutParams().height/2);
        contentLayout.setScaleX(scale);
        contentLayout.setScaleY(scale);

        tencentApi = Tencent.createInstance("QQ_APP_ID", getContext().getApplicationContext());
        wxApi = MainApplication.getApplication().getIwxapi();
        wxApi.registerApp("WECHAT_APP_ID");
    }

    public static void showDialog(final Activity activity, String targetUrl, int courseIndex, String title, String subTitle, String summary, int questionCount) {
        CourseOrChapterSharePdfDialog dialog =  new CourseOrChapterSharePdfDialog(activity, targetUrl, courseIndex, title, subTitle, summary, questionCount);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 分享给QQ朋友
     */
    final void shareToQQ() {
        // A missing QQ app gives a toast, but if the activity has been collected the method
        // returns silently.
        if (!QQAppUtils.isQQInstalled(getContext())) {
            XToast.show(getContext(), "未安装QQ，请安装后重试", null, 1);
            return;
        }
        if (activityRef.get() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", targetUrl);
        // The title is the student's name followed by 的错题本, so getLoginStudent must return a
        // student here.
        bundle.putString("title", AccountManager.getInstance().getLoginStudent().getName()+"的错题本");
        bundle.putString("summary", summary);
        // The path points at a local icon file that saveIconAndGetPath writes on first use and
        // reuses after that.
        bundle.putString("imageLocalUrl", saveIconAndGetPath());
        bundle.putString("appName", AppInfoUtil.getApplicationName(getContext()));
        // dismiss runs only after this call, because it clears the activityRef that the share
        // reads.
        tencentApi.shareToQQ(activityRef.get(), bundle, new QQShareCallback(this));
        dismiss();
    }

    /**
     * 分享给微信好友
     */
    final void shareToWeChat() {
        if (!wxApi.isWXAppInstalled()) {
            XToast.show(getContext(), "未安装微信，请安装后重试", null, 1);
            return;
        }
        if (activityRef.get() == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = AccountManager.getInstance().getLoginStudent().getName()+"的错题本";
        msg.description = summary;

        // The thumbnail is the same app icon used by the QQ share, shrunk by compressThumb to a
        // 32-byte limit.
        Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_xiao);
        msg.thumbData = compressThumb(thumb, 32);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the link to a single chat rather than to the Moments timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        dismiss();
    }

    /**
     * Returns the PNG bytes if they already fit within size bytes; otherwise it re-encodes as JPEG
     * at quality 100, 90 and so on. The loop stops before 10 is tried, so at most nine JPEG passes
     * run, the last at quality 20, and that result is returned even if it is still larger than
     * size.
     */
    private byte[] compressThumb(Bitmap bitmap, int size) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Re-encode as JPEG with falling quality until the data fits or quality reaches 10
        for (int quality = 100; output.toByteArray().length > size && quality != 10; quality -= 10) {
            // reset drops the previous encoding so that each pass measures only the new bytes.
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }

    /**
     * Returns the cached path when both the cache directory and icon.png exist; otherwise it
     * returns whatever ImageUtil.saveBitmap returns after writing the decoded icon there.
     */
    private String saveIconAndGetPath(){
        String path = StoragePathUtil.getImageCacheDir(MainApplication.getApplication());
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_xiao);
        File file = new File(path);
        File iconFile = new File(path + "icon.png");
        if(file.exists() && iconFile.exists()){
            return iconFile.getAbsolutePath();
        }
        return ImageUtil.saveBitmap(bitmap, path, "icon.png");
    }

}
