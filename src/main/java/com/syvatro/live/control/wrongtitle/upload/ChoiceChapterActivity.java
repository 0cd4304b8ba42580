/*
 * Lets a logged-in user pick the chapters an uploaded question image belongs to, for a subject and
 * textbook version passed in as intent extras. onCreate reads those extras, builds the views and
 * requests the chapter list, switching between a loading animation, a network-error tip with a
 * retry button, and the content layout. Chosen chapters are held in selectedChapters, which the
 * adapter reads to mark rows and uploadTitles turns into the request's chapter list.
 * submitSubjectVersion, startRecognition and uploadTitles each start asynchronous work whose
 * handles are kept in fields, so the progress dialog's cancel listener and the back key can stop
 * all of them together.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.oss.OssHelper;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.progress.KProgressDialog;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.SetSubjectVersionParam;
import com.syvatro.live.domain.user.SetSubjectVersionsParam;
import com.syvatro.live.domain.wrongtitle.Chapter;
import com.syvatro.live.domain.wrongtitle.TitleImageInfo;
import com.syvatro.live.domain.wrongtitle.UploadTitleParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import io.reactivex.Observable;

public class ChoiceChapterActivity extends BaseActivity {

    LImageRImageTitle titleBar;
    private ListView listView;
    TextView sureButton;
    private LinearLayout successLayout;
    private CommonTipsView tipsView;
    private GifTipsView gifTipsView;
    private TextView versionText;

    ChapterAdapter chapterAdapter;
    String subjectId;
    private String publishVersionId;
    private String bookVersionId;
    String subjectName;
    private String publishVersionName;
    private String bookVersionName;
    String image;
    /**
     * Maps chapter id to chapter name; a row is drawn as selected only when its own name equals
     * the value stored under its id, so a stale name under the same id leaves the row unselected.
     */
    HashMap<Integer,String> selectedChapters = new HashMap<>();
    private KProgressDialog progressDialog;
    /**
     * Handles to in-flight work, kept so cancelling the dialog or pressing back can stop them;
     * each is replaced when its step is started again, so only the latest run is cancelled.
     */
    private RequestCallback uploadCall;
    private RequestCallback<EmptyEntity> setVersionsCall;
    private OssHelper chapterLoader;

    /**
     * A single listener instance is attached to both the title bar's left icon and the confirm
     * button, so any per-button behaviour depends on the view it receives.
     */
    private OnSingleClickListener retryListener = new ChapterPageClickListener(this);

    /**
     * Argument order is ids first and names after, not paired by field, so callers must follow it
     * exactly. The extra keys must match those read in onCreate, and request code 1090 is the
     * value ChoiceVersionActivity.onActivityResult checks for.
     */
    public static void startForResult(Activity activity, String subjectId,String publishVersionId,String bookVersionId,String subjectName,
                                      String publishVersionName,String bookVersionName,String image) {
        Intent intent = new Intent(activity, ChoiceChapterActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName",subjectName);
        intent.putExtra("publishVersionID", publishVersionId);
        intent.putExtra("publishVersionName",publishVersionName);
        intent.putExtra("bookVersionID", bookVersionId);
        intent.putExtra("bookVersionName",bookVersionName);
        intent.putExtra("image",image);
        activity.startActivityForResult(intent,1090);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_chapter);
        // The login check runs before any extra is read or request is sent, so a logged-out user
        // sees the page close with no network call.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }
        // Extras must be read before initViews, which builds the version label from
        // publishVersionName and bookVersionName; a missing extra comes back null and string
        // concatenation prints it as "null".
        subjectId = getIntent().getStringExtra("subjectID");
        publishVersionId = getIntent().getStringExtra("publishVersionID");
        bookVersionId = getIntent().getStringExtra("bookVersionID");
        subjectName = getIntent().getStringExtra("subjectName");
        publishVersionName = getIntent().getStringExtra("publishVersionName");
        bookVersionName = getIntent().getStringExtra("bookVersionName");
        image = getIntent().getStringExtra("image");
        initViews();
        loadChapters();
        bindClickListeners();
    }

    private void bindClickListeners() {
        titleBar.getLeftImageView().setOnClickListener(retryListener);
        sureButton.setOnClickListener(retryListener);
    }

    private void initViews() {
        titleBar = (LImageRImageTitle) findViewById(R.id.title_view);
        listView = (ListView) findViewById(R.id.listview);
        titleBar.setTitle("选择所属章节");
        successLayout = (LinearLayout) findViewById(R.id.success_layout);
        tipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView) findViewById(R.id.gifTipsView);
        versionText = (TextView) findViewById(R.id.version_text);
        sureButton = (TextView) findViewById(R.id.btn_sure);
        versionText.setText("教材：" + publishVersionName+" | "+bookVersionName);
        // The confirm button starts disabled, so nothing can be submitted before chapters are
        // shown.
        sureButton.setEnabled(false);
        chapterAdapter = new ChapterAdapter();
        listView.setAdapter(chapterAdapter);
    }
    /**网络异常界面*/
    final void showNetError() {
        gifTipsView.hide();
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
        tipsView.setData(R.drawable.tips_not_net,
                getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        tipsView.getButtonTextView().setOnClickListener(new ChapterRetryClickListener(this));
    }
    /**加载中界面*/
    private void showLoading() {
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
    }
    /**展示提交时弹出框*/
    private void showProgressDialog() {
        // The dialog and its cancel listener are created only once, on the first call; later calls
        // just reshow it if it was hidden.
        if (progressDialog == null) {
            progressDialog = KProgressDialog.show(this, null, getString(R.string.commit_ing), true, true, null);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // chapterLoader stays null until startRecognition has run, hence the check.
                    if (chapterLoader != null) {
                        chapterLoader.cancle();
                    }
                    KRetrofit.unsubscriber(uploadCall);
                    KRetrofit.unsubscriber(setVersionsCall);
                }
            });
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
            VdsAgent.showDialog(progressDialog);
        }
    }
    /**获取章节列表*/
    final void loadChapters() {
        // The loading view is shown before the request starts; the callback is also passed to
        // addRetrofitSubscriber in the base activity.
        showLoading();
        Observable mGetWrongTitle = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().getChapters(subjectId,publishVersionId,bookVersionId);
        ChapterListRequestCallback mLGetWrongTitleCallback = new ChapterListRequestCallback(this);
        KRetrofit.subscriber(mGetWrongTitle, mLGetWrongTitleCallback);
        addRetrofitSubscriber(mLGetWrongTitleCallback);
    }

    /**展示内容*/
    final void showContent() {
        gifTipsView.hide();
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
    }

    final void finishPage() {
        finish();
    }

    /**
     * 将hashmap的值转换为arrayList
     */
    public ArrayList<Chapter> getMyselectionsList(HashMap<Integer,String> hashMap) {
        ArrayList<Chapter> results = new ArrayList<>();
        Iterator<Map.Entry<Integer,String>> it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer,String> entry = it.next();
            Integer key = entry.getKey();
            String value = entry.getValue();

            Chapter result = new Chapter(key,value);
            results.add(result);
        }
        return results;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the progress dialog is showing dismisses it and repeats the dialog's cancel
        // steps, because a plain dismiss does not fire the OnCancelListener. Returning false keeps
        // the activity open; otherwise back is handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                if(chapterLoader != null) {
                    chapterLoader.cancle();
                }
                KRetrofit.unsubscriber(uploadCall);
                KRetrofit.unsubscriber(setVersionsCall);
                return false;
            }else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    class ChapterAdapter extends BaseAdapter {
        ArrayList<Chapter> chapters = new ArrayList<>();

        private ChapterAdapter() {}

        /**
         * A null list is replaced with an empty one so getItem and getView never index into null.
         */
        public void setChapters(ArrayList<Chapter> chapters) {
            this.chapters = chapters;
            if (this.chapters == null) {
                this.chapters = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return chapters == null ? 0 : chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChapterViewHolder chapterViewHolder = null;
            // Standard view-holder reuse: views are looked up once when a row is inflated and read
            // back from the tag on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChoiceChapterActivity.this).inflate(R.layout.item_choice_chapter_list, parent, false);
                chapterViewHolder = new ChapterViewHolder();
                chapterViewHolder.titleView = (TextView) convertView.findViewById(R.id.textview);
                chapterViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.select_image);
                convertView.setTag(chapterViewHolder);
            }else {
                chapterViewHolder = (ChapterViewHolder)convertView.getTag();
            }
            Chapter chapter = chapters.get(position);
            chapterViewHolder.titleView.setText(chapter.getName());

            chapterViewHolder.selectIcon.setVisibility(View.VISIBLE);
            // Example: chapter id 3 named "A" is green with the selected icon when
            // selectedChapters holds 3→"A", and gray when it holds 3→"B" or has no key 3. Rows
            // with an empty name are never shown as selected.
            if (!TextUtils.isEmpty(chapter.getName()) && chapter.getName().equals(selectedChapters.get(chapter.getId()))) {
                chapterViewHolder.titleView.setTextColor(Color.parseColor("#00D078"));
                chapterViewHolder.selectIcon.setBackgroundResource(R.drawable.selected);
            }else {
                chapterViewHolder.titleView.setTextColor(Color.parseColor("#5A5A5A"));
                chapterViewHolder.selectIcon.setBackgroundResource(R.drawable.choice_chapter_no_selected);
            }
            // A new listener is bound on every getView call so it carries the chapter and position
            // the recycled view now shows.
            convertView.setOnClickListener(new ChapterItemClickListener(this, chapter, position));
            return convertView;
        }
    }
    private class ChapterViewHolder {
        TextView titleView;
        ImageView selectIcon;
    }

    /**
     * 处理题目图片
     */
    final void startRecognition(String imgpath) {
        ArrayList<String> images = new ArrayList<>();
        images.add(imgpath);
        chapterLoader = new OssHelper(images, true, new ChapterImageDownloadCallback(this, imgpath));
        chapterLoader.start();
    }
    /**关闭进度框*/
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * 保存所选教材版本
     */
    final void submitSubjectVersion() {
        // Shows the dialog, then unsubscribes any earlier version request so that only one is in
        // flight. The body is a list holding a single entry with this page's subject and both
        // versions.
        showProgressDialog();
        KRetrofit.unsubscriber(setVersionsCall);
        SetSubjectVersionsParam setSubjectVersionsParam = new SetSubjectVersionsParam();
        SetSubjectVersionParam setSubjectVersionParam = new SetSubjectVersionParam();

        setSubjectVersionParam.setSubjectID(subjectId);
        setSubjectVersionParam.setSubjectName(subjectName);

        setSubjectVersionParam.setPublishVersionID(publishVersionId);
        setSubjectVersionParam.setPublishVersionName(publishVersionName);

        setSubjectVersionParam.setBookVersionID(bookVersionId);
        setSubjectVersionParam.setBookVersionName(bookVersionName);

        ArrayList<SetSubjectVersionParam> setSubjectVersions = new ArrayList<>();
        setSubjectVersions.add(setSubjectVersionParam);
        setSubjectVersionsParam.setParams(setSubjectVersions);

        Observable mSetSubjectVersionRequest = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().setSubjectsVersions(setSubjectVersionsParam);
        SetSubjectVersionsRequestCallback mSetSubjectVersionsRequestCallback = new SetSubjectVersionsRequestCallback(this);
        KRetrofit.subscriber(mSetSubjectVersionRequest, mSetSubjectVersionsRequestCallback);
        // Stored after subscribing so the dialog's cancel listener and the back key unsubscribe
        // this request.
        setVersionsCall = mSetSubjectVersionsRequestCallback;
        addRetrofitSubscriber(setVersionsCall);
    }
    /**
     * 上传题目
     */
    void uploadTitles(ArrayList<TitleImageInfo> downloadImageInfoList) {

        UploadTitleParam uploadTitleParam = new UploadTitleParam();
        uploadTitleParam.setImageList(downloadImageInfoList);
        uploadTitleParam.setSubjectID(subjectId);
        uploadTitleParam.setChapters(getMyselectionsList(selectedChapters));

        KRetrofit.unsubscriber(uploadCall);

        Observable mUploadTicketRequest = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().uploadTitle(uploadTitleParam);
        UploadTitleRequestCallback mUploadTicketRequestCallback = new UploadTitleRequestCallback(this);
        KRetrofit.subscriber(mUploadTicketRequest, mUploadTicketRequestCallback);
        uploadCall = mUploadTicketRequestCallback;
        addRetrofitSubscriber(uploadCall);
    }
    @Override
    protected String getStatisticTag() {
        return "ChoiceChapterActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }
}
