/*
 * Shows a fullscreen, swipeable preview of note images. When need_down is set, it also lets the
 * user save the current image to the gallery and share all images as a generated PDF link.
 * Arguments come from the Intent built by start or from the saved Bundle, using the keys that
 * onSaveInstanceState writes, and null lists are replaced with empty ones. The page listener keeps
 * currentIndex in step with the pager. After storage permission is granted, the single-save button
 * downloads the pathList and idList entries at that index. The share button asks the server for a
 * job id covering all paths and, while a loading overlay is shown, shares a link built from that
 * id.
 */
package com.syvatro.live.control.others;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.RoundTextView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.viewpager.ExtendedViewPager;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.bo2o.whiteboard.pdf.KPDFDownloadHelper;
import com.syvatro.live.control.bo2o.whiteboard.sceneModel.KLoadSceneListener;
import com.syvatro.live.control.imageselector.preview.PictureFragment;
import com.syvatro.live.domain.user.Subject;
import com.syvatro.live.params.JobIdEntity;
import com.syvatro.live.params.PdfJobIdRequestParams;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.XToast;
import com.syvatro.live.wxapi.ShareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ImagesPreviewHorizontalActivity extends BaseActivity
        implements View.OnClickListener,PictureFragment.OnImageClickListener{
    /**
     * Image URLs, one per page. This list is parallel to idList by index, and the single save
     * relies on that.
     */
    private ArrayList<String> pathList;
    /**
     * IDs matching the pathList entries at the same index; used to derive the saved file's
     * location.
     */
    private ArrayList<String> idList;
    private int initPos;
    private boolean hideNum;
    private ExtendedViewPager viewPager;
    private boolean isLocal;
    private ImagesPreviewHorizontalActivity.HorizontalPictureAdapter pagerAdapter;

    private RoundTextView singleDownloadButton;
    private RoundTextView multiDownloadButton;
    /**
     * Decides whether the save and share buttons are shown.
     */
    private boolean needDown;
    private ImageView backButton;

    private TextView titleText;

    private GifTipsView gifTipsView;
    private View gifContainer;
    /**
     * Lesson sent to the server when requesting the PDF job id.
     */
    private long lessonId;
    private String noteName;
    /**
     * Grade code that getGrade turns into a label for the share text.
     */
    private int grade;
    /**
     * Subject code, passed as a string to Subject.getSubjectName for the share text.
     */
    private int subject;
    private String lectureName;

    /**
     * Requests write-storage permission with request code 2001. With isAuto true it only asks for
     * the permission, as onCreate does at start-up. With isAuto false, a granted permission
     * immediately saves the image at currentIndex. A denial does nothing.
     */
    private void requestStoragePermissionAndSave(final boolean isAuto){
        List<String> permissions=new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        getPermissions(permissions, 2001, new PermissionResultListener() {
            @Override
            public void onSuccess(List<String> permission) {
                if (!isAuto) {
                    saveImageToAlbum(pathList.get(currentIndex), idList.get(currentIndex));
                }
            }

            @Override
            public void onFailed(List<String> permissions, List<String> deniedForevers) {

            }
        });

    }

    public ImagesPreviewHorizontalActivity() {
        pathList = new ArrayList<>();
        idList = new ArrayList<>();
    }

    /**
     * Page index read by the single save; onPageSelected keeps it current.
     */
    private int currentIndex = 0;

    /**
     * Saved state takes priority over the Intent. After loading, missing lists are replaced with
     * empty ones so that later code can call size on them. A missing lessonId, grade or subject
     * ends up as 0, and a missing name or lecture name ends up null.
     */
    private void readArguments(Bundle savedInstanceState){
        if (savedInstanceState != null) {
            pathList = savedInstanceState.getStringArrayList("path_list");
            initPos = savedInstanceState.getInt("init_pos", 0);
            isLocal = savedInstanceState.getBoolean("is_Local");
            hideNum = savedInstanceState.getBoolean("hide_num");
            idList = savedInstanceState.getStringArrayList("id_list");
            needDown = savedInstanceState.getBoolean("need_down");
            lessonId = savedInstanceState.getLong("lesson_id");
            noteName = savedInstanceState.getString("name");
            grade = savedInstanceState.getInt("grade");
            subject = savedInstanceState.getInt("subject");
            lectureName = savedInstanceState.getString("lecture_name");
        }else{
            pathList = this.getIntent().getStringArrayListExtra("path_list");
            initPos = this.getIntent().getIntExtra("init_pos", 0);
            isLocal = this.getIntent().getBooleanExtra("is_Local", false);
            hideNum = this.getIntent().getBooleanExtra("hide_num", false);
            idList = this.getIntent().getStringArrayListExtra("id_list");
            needDown = this.getIntent().getBooleanExtra("need_down", false);
            lessonId = this.getIntent().getLongExtra("lesson_id", 0);
            noteName = this.getIntent().getStringExtra("name");
            grade = this.getIntent().getIntExtra("grade", 0);
            subject = this.getIntent().getIntExtra("subject", 0);
            lectureName = this.getIntent().getStringExtra("lecture_name");
        }
        if (pathList == null) pathList = new ArrayList<>();
        if (idList == null) idList = new ArrayList<>();
    }


    /**
     * Time of the last accepted share tap, used to drop taps that come less than a second apart.
     */
    private long lastShareTime = 0;

    /**
     * Shows the loading overlay, then requests a PDF job id for this lesson and all image paths.
     * On success it passes ShareUtil.share a title built from the note name, a description of
     * subject, grade label, lecture name and image count, and a link ending in the job id. For
     * example, 12 paths give "共12张" and a link ending "/lesson-note-download/" plus the id.
     * Success and failure both hide the overlay; failure also shows a retry toast.
     */
    private void shareLessonNotes(long lessonId) {
        showGifLoading();
        PdfJobIdRequestParams pdfJobIdRequestParams = new PdfJobIdRequestParams();
        pdfJobIdRequestParams.setLessonId(lessonId);
        pdfJobIdRequestParams.setKeynotes(pathList);

        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getPdfJobId(pdfJobIdRequestParams),
                new BaseSubscriber<JobIdEntity>() {
                    @Override
                    public void onSuccess(JobIdEntity entity) {
                        ShareUtil.share(ImagesPreviewHorizontalActivity.this,
                                "课堂笔记 | " + noteName,
                                Subject.getSubjectName(subject+"")+" | "+getGrade(grade)+" | "+ lectureName +" | 共"+ pathList.size()+"张",
                                "",
                                "共"+ pathList.size()+"张课堂笔记",
                                XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/lesson-note-download/" + entity.jobId,
                                0);
                        gifHide();
                    }

                    @Override
                    public void onFailed(int code, String message, boolean showMsg) {
                        gifHide();
                        XToast.show(ImagesPreviewHorizontalActivity.this, "生成pdf失败，请重试", null, 0);
                    }
                }));
    }


    /**
     * Downloads the image at url to a path derived from its id and url. It then inserts the file
     * into the media store and triggers a media scan so it appears in the gallery. The return
     * value is always true and says nothing about the download; the user learns the result only
     * from a toast.
     */
    private boolean saveImageToAlbum(String url,String id) {
        final String newName = StoragePathUtil.getNoteImageDir(ImagesPreviewHorizontalActivity.this,id,url);
        final File file = new File(newName);
        // A leftover entry at the target path that is not a regular file, or is empty, is deleted
        // before downloading.
        if (file.exists() && (!file.isFile() || file.length() <= 0)) {
            file.delete();
        }
        KPDFDownloadHelper.instance().download(url, newName, new KLoadSceneListener() {
            @Override
            public void onLoadSceneBegin(int taskId, int totalPage) {

            }

            @Override
            public void onLoadSceneProgress(int taskId, long currentByte, long sumByte) {

            }

            @Override
            public void onLoadSceneComplete(int taskId, boolean success) {
                // A failed download stops here with a toast, before anything is added to the
                // gallery.
                if (!success) {
                    XToast.show(ImagesPreviewHorizontalActivity.this, "图片保存失败，请重试", null, 0);
                    return;
                }
                File f = new File(newName);
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), null, null);
                    // On API 19 and above, the single file is scanned and the resulting URI is
                    // broadcast. Older versions get a media-mounted broadcast for the parent
                    // directory instead.
                    if (Build.VERSION.SDK_INT >= 19) {
                        MediaScannerConnection.scanFile(ImagesPreviewHorizontalActivity.this, new String[]{ f.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(uri);
                                sendBroadcast(mediaScanIntent);
                            }
                        });
                    } else {
                        String relationDir = f.getParent();
                        File file = new File(relationDir);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
                    }
                } catch (FileNotFoundException e) {
                    // A FileNotFoundException from insertImage is only logged, and the success
                    // toast below is still shown.
                    e.printStackTrace();
                }
                XToast.show(ImagesPreviewHorizontalActivity.this, "图片已经保存到相册，请到相册查看", null, 0);
            }
        });
        return true;
    }




        /**
         * Back closes the screen. Each selected page refreshes the counter and records its index
         * for the single save.
         */
        private void bindListeners(){
        backButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows a one-based counter: position 0 with 8 images shows "1/8". No null check is needed
     * because readArguments always leaves a list.
     */
    private void updatePageIndicator(int position) {
        if (!hideNum){
            String s = (position + 1) + "/" + pathList.size();
            titleText.setText(s);
        }
    }

    /**
     * Never sets hide_num, so screens opened this way always show the counter. dimensionalityId
     * travels as grade and subjectId as subject. title becomes the note name and courseName the
     * lecture name. Unlike the portrait preview, no transition animation is set.
     */
    public static void start(Activity activity, ArrayList<String> pathList, int initPos, boolean isLocal, ArrayList<String> idList, long lessonId,  int dimensionalityId, int subjectId, String title, String courseName, boolean needDown){
        Intent intent=new Intent(activity,ImagesPreviewHorizontalActivity.class);
        intent.putExtra("path_list",pathList);
        intent.putExtra("init_pos",initPos);
        intent.putExtra("is_Local",isLocal);
        intent.putExtra("lesson_id",lessonId);
        intent.putExtra("id_list",idList);
        intent.putExtra("need_down",needDown);
        intent.putExtra("name",title);
        intent.putExtra("grade", dimensionalityId);
        intent.putExtra("subject", subjectId);
        intent.putExtra("lecture_name", courseName);
        activity.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Undoes showGifLoading. Both views must already have been found in onCreate.
     */
    public void gifHide(){
        gifTipsView.hide();
        gifContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v==backButton){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_preview_horizontal);
        // Fullscreen is set, and ImmersionBar gives the status bar dark icons, right after the
        // layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
        readArguments(savedInstanceState);
        // Asks for storage permission up front without saving anything, so later save taps may
        // find it already granted.
        requestStoragePermissionAndSave(true);


        viewPager=findViewById(R.id.viewpager);
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        singleDownloadButton = findViewById(R.id.single_download);
        multiDownloadButton = findViewById(R.id.much_download);
        gifTipsView = findViewById(R.id.gif_tips_view);
        gifContainer = findViewById(R.id.gif_container);
        // Both buttons are shown or hidden together, according to need_down.
        if (!needDown) {
            singleDownloadButton.setVisibility(View.GONE);
            multiDownloadButton.setVisibility(View.GONE);
        }else{
            singleDownloadButton.setVisibility(View.VISIBLE);
            multiDownloadButton.setVisibility(View.VISIBLE);
        }
        singleDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                requestStoragePermissionAndSave(false);
            }
        });
        multiDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 间隔控制，防止重复点击多次执行
                long curTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted one are dropped. For example, a tap at
                // 5000 ms after one accepted at 4500 ms is ignored.
                if (curTime - lastShareTime > 1000) {
                    shareLessonNotes(lessonId);
                    lastShareTime = System.currentTimeMillis();
                }
            }
        });

        bindListeners();
        // The adapter is attached after readArguments, so getCount sees the final pathList.
        pagerAdapter = new HorizontalPictureAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initPos,false);
        updatePageIndicator(initPos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only a portrait tap does anything here, and it closes the screen. Landscape taps are
     * ignored.
     */
    @Override
    public void onImageClick(boolean isPortrait) {
        if(isPortrait){
            ImagesPreviewHorizontalActivity.this.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("path_list",pathList);
        // Saves the page currently shown in place of the launch position, or -1 when there are no
        // paths.
        outState.putInt("init_pos",pathList!=null&&!pathList.isEmpty()?viewPager.getCurrentItem():-1);
        outState.putBoolean("is_Local",isLocal);
        outState.putBoolean("hide_num",hideNum);
        outState.putStringArrayList("id_list",idList);
        outState.putBoolean("need_down",needDown);
        outState.putLong("lesson_id",lessonId);
        outState.putString("lecture_name",lectureName);
        outState.putString("name",noteName);
        outState.putInt("grade",grade);
        outState.putInt("subject",subject);
    }

    /**
     * Uses the same page model as the portrait preview. It creates a new PictureFragment per path
     * and returns POSITION_NONE so that a data change rebuilds every page.
     */
    private class HorizontalPictureAdapter extends FragmentStatePagerAdapter {

        public HorizontalPictureAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pathList==null?0:pathList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PictureFragment.newInstance(pathList.get(position), false, isLocal);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
    /**
     * Shows the loading GIF with empty text and reveals its container; gifHide undoes both.
     */
    public void showGifLoading(){
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
        gifContainer.setVisibility(View.VISIBLE);
    }



    /**
     * Maps a grade code to its Chinese label. 1 to 6 are primary grades one to six, 7 to 9 are the
     * three junior middle grades, 10 to 12 are the three senior grades, 13 means graduated, and
     * any other value gives "其他".
     */
    public static String getGrade(int id){
        switch (id){
            case 1:
                return "一年级";
            case 2:
                return "二年级";
            case 3:
                return "三年级";
            case 4:
                return "四年级";
            case 5:
                return "五年级";
            case 6:
                return "六年级";
            case 7:
                return "初一";
            case 8:
                return "初二";
            case 9:
                return "初三";
            case 10:
                return "高一";
            case 11:
                return "高二";
            case 12:
                return "高三";
            case 13:
                return "已毕业";
            default:
                return "其他";
        }
    }

    /**
     * Reports the same statistic tag as ImagesPreviewActivity.
     */
    @Override
    protected String getStatisticTag() {
        return "ImagesPreviewActivity";
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }
}
