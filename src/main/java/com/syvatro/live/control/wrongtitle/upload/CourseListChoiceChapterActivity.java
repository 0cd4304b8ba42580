/*
 * Lets a logged-in user pick which lesson of a curriculum a wrong question belongs to, then
 * submits the question's image info tagged with that lesson. onCreate reads the subject,
 * curriculum and image extras, builds the views, fetches the lessons through KRetrofit and binds
 * clicks. The screen shows one of three states: a loading animation, a network-error tip with a
 * retry button, or the lesson list. downloadImage fetches the stored image through OssHelper
 * behind a progress dialog, and startUpload forwards an image list to uploadTitle, which posts it
 * with the chosen lesson. Pending callbacks and the downloader are kept in fields so a new request
 * can cancel the old one and onDestroy can cancel all of them.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.progress.KProgressDialog;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.wrongtitle.Course;
import com.syvatro.live.domain.wrongtitle.TitleImageInfo;
import com.syvatro.live.domain.wrongtitle.UploadTitleFormCourseListParam;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.oss.OssHelper;

import java.util.ArrayList;
import io.reactivex.Observable;

/**
 * 选择错题所属的课次后上传题目图片
 */
public class CourseListChoiceChapterActivity extends BaseActivity {
    LImageRImageTitle titleView;
    private ListView listView;
    ChapterAdapter chapterAdapter;

    String subjectId;
    String subjectName;

    TextView selectText;
    TextView btnSure;

    private View successLayout;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;

    String curriculumId;
    String curriculumType;
    String curriculumName;
    /**
     * bindListeners attaches this one instance to both the title's left icon and the confirm
     * button.
     */
    private OnSingleClickListener clickListener = new ClickHandler(this);
    private String image;
    OssHelper imageDownloader;
    /**
     * uploadTitle scans this list for the selected lesson; it is a separate field from
     * ChapterAdapter's own courses list.
     */
    ArrayList<Course> courses;
    /**
     * Each extra is stored under a fixed key that onCreate reads back. Request code 1091 lets the
     * caller's onActivityResult recognize this screen's result.
     */
    public static void startForResult(Activity activity, String mSubjectID, String mSubjectName,
                                      String image, String mCurriculumID, String curriculumType, String curriculumName) {
        Intent intent = new Intent(activity, CourseListChoiceChapterActivity.class);
        intent.putExtra("subjectID", mSubjectID);
        intent.putExtra("subjectName", mSubjectName);
        intent.putExtra("image", image);
        intent.putExtra("curriculumID", mCurriculumID);
        intent.putExtra("curriculumType", curriculumType);
        intent.putExtra("curriculumName", curriculumName);
        activity.startActivityForResult(intent, 1091);
    }

    private KProgressDialog progressDialog;

    /**
     * The dialog is created lazily on first use and reused afterwards, so later calls only re-show
     * it if it is hidden; touching outside cannot dismiss it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = KProgressDialog.show(this, null,
                    getString(R.string.commit_ing), true, true, new ProgressCancelListener(this));
            progressDialog.setCanceledOnTouchOutside(false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    final void exitActivity() {
        finish();
    }

    /**
     * A retry repeats the whole download with the image key taken from the launching intent.
     */
    final void onImageRetry() {
        downloadImage(image);
    }

    final void showContent() {
        gifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading animation and the list so that only the error tip shows. Each call binds a
     * fresh RetryClickListener to the tip's button.
     */
    final void showNetError() {
        gifTipsView.hide();
        successLayout.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.tips_not_net,
                getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        commonTipsView.getButtonTextView().setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Unsubscribing the previous callback first leaves only the newest fetch live, so a retry made
     * while a fetch is pending drops the older response. The new callback is also passed to
     * addRetrofitSubscriber.
     */
    final void requestCourses() {
        showLoading();
        KRetrofit.unsubscriber(coursesRequestCallback);
        Observable codeRequest = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi()
                .getCourseList(curriculumId, curriculumType);
        coursesRequestCallback = new CoursesCallback(this);
        KRetrofit.subscriber(codeRequest, coursesRequestCallback);
        addRetrofitSubscriber(coursesRequestCallback);
    }

    private RequestCallback coursesRequestCallback;
    RequestCallback uploadRequestCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couse_list_choice_chapter);
        // Without a logged-in account the screen closes before any extra is read or any request is
        // sent, although the layout has already been set.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }
        subjectId = getIntent().getStringExtra("subjectID");
        subjectName = getIntent().getStringExtra("subjectName");
        image = getIntent().getStringExtra("image");
        curriculumId = getIntent().getStringExtra("curriculumID");
        curriculumType = getIntent().getStringExtra("curriculumType");
        curriculumName = getIntent().getStringExtra("curriculumName");
        // initViews must run before requestCourses, because showLoading uses gifTipsView,
        // commonTipsView and successLayout.
        initViews();
        requestCourses();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // imageDownloader stays null when no download was ever started.
        if (imageDownloader != null) {
            imageDownloader.cancle();
        }
        KRetrofit.unsubscriber(uploadRequestCallback);
        KRetrofit.unsubscriber(coursesRequestCallback);
        super.onDestroy();
    }

    // 供图片回调调用私有的上传方法
    static void startUpload(CourseListChoiceChapterActivity activity, ArrayList list) {
        activity.uploadTitle(list);
    }

    private void bindListeners() {
        titleView.getLeftImageView().setOnClickListener(clickListener);
        btnSure.setOnClickListener(clickListener);
    }

    private void initViews() {
        titleView = (LImageRImageTitle) findViewById(R.id.title_view);
        listView = (ListView) findViewById(R.id.list_view);
        selectText = (TextView) findViewById(R.id.select_text);
        btnSure = (TextView) findViewById(R.id.btn_sure);
        successLayout = findViewById(R.id.success_layout);
        commonTipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView) findViewById(R.id.gifTipsView);
        // The confirm button starts inert and only responds once something calls setEnabled(true)
        // on it.
        btnSure.setEnabled(false);
        titleView.setTitle("选择所属课次");
        chapterAdapter = new ChapterAdapter();
        listView.setAdapter(chapterAdapter);
    }

    private void showLoading() {
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        commonTipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    // 以第一个选中的课次提交错题图片
    private void uploadTitle(ArrayList<TitleImageInfo> imageInfos) {
        // Only the first lesson with isChoiceChapterSeleced set is used, and then the method
        // returns; if no lesson is flagged, nothing is sent. For example, with lessons A, B and C
        // where B and C are flagged, the upload carries B's course id.
        for (int i = 0; i < courses.size(); i++) {
            if (courses.get(i).isChoiceChapterSeleced()) {
                UploadTitleFormCourseListParam param = new UploadTitleFormCourseListParam();
                param.setImageList(imageInfos);
                param.setSubjectID(subjectId);
                param.setLessonID(courses.get(i).getCourseId());
                param.setCurriculumType(curriculumType);
                // Cancels any earlier upload so that at most one upload callback is live, and then
                // replaces it.
                KRetrofit.unsubscriber(uploadRequestCallback);
                Observable uploadRequest = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi()
                        .uploadTitleFromCourseList(param);
                UploadCallback uploadCallback = new UploadCallback(this);
                KRetrofit.subscriber(uploadRequest, uploadCallback);
                uploadRequestCallback = uploadCallback;
                addRetrofitSubscriber(uploadRequestCallback);
                return;
            }
        }
    }

    /**
     * Wraps the single image key in a one-element list for OssHelper; the callback also gets the
     * key, so a later retry can use it.
     */
    private void downloadImage(String image) {
        showProgressDialog();
        ArrayList<String> images = new ArrayList<>();
        images.add(image);
        imageDownloader = new OssHelper(images, true, new ImageDownloadCallback(this, image));
        imageDownloader.start();
    }

    @Override
    protected String getStatisticTag() {
        return "CourseListChoiceChapterActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Renders the lesson rows. It keeps its own courses list, which only setCourses fills.
     */
    class ChapterAdapter extends BaseAdapter {
        ArrayList<Course> courses;

        private ChapterAdapter() {
        }

        @Override
        public int getCount() {
            // Returns 0 while no list has been set, so the list view renders empty before
            // setCourses is called.
            return courses == null ? 0 : courses.size();
        }

        @Override
        public Object getItem(int position) {
            return courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when there is no view to recycle; a recycled row reuses the
            // ViewHolder stored in its tag, which avoids repeated findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(CourseListChoiceChapterActivity.this).inflate(
                        R.layout.item_course_list_choice_chapter, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.text_view);
                holder.selectImage = (ImageView) convertView.findViewById(R.id.select_image);
                holder.contentLayout = convertView.findViewById(R.id.content_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(getChapterText(courses.get(position)));
            // Text color and the select icon both follow isChoiceChapterSeleced, so a row redrawn
            // after its flag changes shows the new state.
            holder.textView.setTextColor(Color.parseColor(courses.get(position).isChoiceChapterSeleced() ? "#00D078" : "#5A5A5A"));
            // A new listener is created on every bind, so a recycled row always carries its
            // current position rather than the position it was first used for.
            holder.contentLayout.setOnClickListener(new ItemClickListener(this, position));
            holder.selectImage.setImageResource(courses.get(position).isChoiceChapterSeleced() ? R.drawable.selected : R.drawable.choice_chapter_no_selected);
            return convertView;
        }

        /**
         * A null argument is replaced with an empty list, so getCount and getView never see null
         * after this call.
         */
        public void setCourses(ArrayList<Course> courses) {
            this.courses = courses;
            if (this.courses == null) {
                this.courses = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null, which leaves the row blank, when there is no course or curriculumType is
         * empty. For example, an order number of 3 gives "第3次课".
         */
        private String getChapterText(Course course) {
            if (course == null || TextUtils.isEmpty(curriculumType)) {
                return null;
            }
            return "第" + course.getOrderNumber() + "次课";
        }

        private class ViewHolder {
            TextView textView;
            ImageView selectImage;
            View contentLayout;
        }
    }

}
