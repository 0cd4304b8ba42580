/*
 * Lets a logged-in user pick a book version in the left list and chapters in the right list, then
 * returns that choice to the caller or, when an image path was passed in, goes on to upload the
 * image. onCreate reads the intent extras, then bindViews creates the views and empty adapters,
 * then loadBookVersions fetches the versions to fill them. Shared state ties the steps together:
 * currentBookVersionId drives the left-list highlight, selectedChapters drives the right-list
 * highlight and the returned chapters, and loadingDialog, chapterLoader and uploadSubscriber are
 * used by the back-key handlers and onDestroy to stop work in progress. On confirm with an image,
 * a version that differs from the one passed in is saved through setSubjectsVersions; otherwise
 * the image is handed to OssHelper with the chosen chapters.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.progress.KProgressDialog;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.oss.OssHelper;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.SetSubjectVersionParam;
import com.syvatro.live.domain.user.SetSubjectVersionsParam;
import com.syvatro.live.domain.wrongtitle.BookVersion;
import com.syvatro.live.domain.wrongtitle.Chapter;
import com.syvatro.live.domain.wrongtitle.TitleImageInfo;
import com.syvatro.live.domain.wrongtitle.UploadTitleParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChoiceVersionChapterActivity extends BaseActivity {
    /**
     * bookVersionId keeps the version passed in, while currentBookVersionId and
     * currentBookVersionName start as copies and then track the highlighted version, so
     * submitSelection can tell whether the user changed it.
     */
    String subjectId, bookVersionId, currentBookVersionId, subjectName, currentBookVersionName, imagePath;
    private String publishVersionId, publishVersionName, bookVersionName;

    LImageRTextTitle titleView;
    ListView leftListView;
    private ListView rightListView;
    LinearLayout selectLayout;
    private TextView versionText;
    TextView selectText, sureButton;
    private LinearLayout successLayout;
    private CommonTipsView tipsView;
    private GifTipsView gifTipsView;

    /**
     * Starts true and is overwritten in onCreate; bindViews reads it to decide whether the skip
     * text shows in the title bar.
     */
    private boolean canContinue=true;

    /**
     * Puts each argument under the string key that onCreate reads back and uses request code 1090
     * so the caller can recognise the result; an empty bitmapPath means no upload happens on
     * submit.
     */
    public static void startForResult(Activity activity,String subjectId, String publishVersionId, String bookVersionId,
                                      String subjectName, String publishVersionName, String bookVersionName,
                                      String bitmapPath, boolean canContinue) {
        Intent intent = new Intent(activity, ChoiceVersionChapterActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("publishVersionID", publishVersionId);
        intent.putExtra("publishVersionName", publishVersionName);
        intent.putExtra("bookVersionID", bookVersionId);
        intent.putExtra("bookVersionName", bookVersionName);
        intent.putExtra("image", bitmapPath);
        intent.putExtra("is_can_continue", canContinue);
        activity.startActivityForResult(intent, 1090);
    }

    /**
     * Same extras and request code as the Activity overload, but the result is delivered to the
     * fragment.
     */
    public static void startForResult(Fragment fragment,String subjectId, String publishVersionId, String bookVersionId,
                                      String subjectName, String publishVersionName, String bookVersionName,
                                      String bitmapPath, boolean canContinue) {
        Intent intent = new Intent(fragment.getContext(), ChoiceVersionChapterActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("publishVersionID", publishVersionId);
        intent.putExtra("publishVersionName", publishVersionName);
        intent.putExtra("bookVersionID", bookVersionId);
        intent.putExtra("bookVersionName", bookVersionName);
        intent.putExtra("image", bitmapPath);
        intent.putExtra("is_can_continue", canContinue);
        fragment.startActivityForResult(intent, 1090);
    }

    //点击事件
    private OnSingleClickListener clickListener = new CanvasChangeListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_version_chapter);

        //判断当前账号是否登录
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }
        subjectId = getIntent().getStringExtra("subjectID");
        publishVersionId = getIntent().getStringExtra("publishVersionID");
        bookVersionId = getIntent().getStringExtra("bookVersionID");
        // Equal at start, so confirming without choosing another version skips the version save in
        // submitSelection.
        currentBookVersionId = bookVersionId;
        subjectName = getIntent().getStringExtra("subjectName");
        publishVersionName = getIntent().getStringExtra("publishVersionName");
        bookVersionName = getIntent().getStringExtra("bookVersionName");
        currentBookVersionName = bookVersionName;
        imagePath = getIntent().getStringExtra("image");
        // Falls back to true when the caller left the extra out.
        canContinue = getIntent().getBooleanExtra("is_can_continue", true);
        // Order matters: canContinue and publishVersionName must be read before bindViews uses
        // them, and bindViews must create the adapters and tips views before loadBookVersions
        // shows loading state and fills them.
        bindViews();
        loadBookVersions();
        bindClickListeners();
    }

    private void bindClickListeners() {
        //返回键
        titleView.getLeftImageView().setOnClickListener(clickListener);
        //跳过
        titleView.getRightTextView().setOnClickListener(clickListener);
        //确定
        sureButton.setOnClickListener(clickListener);
    }

    private void bindViews() {
        titleView = findViewById(R.id.title_view);
        leftListView = findViewById(R.id.left_listview);
        rightListView = findViewById(R.id.right_listview);

        selectLayout = findViewById(R.id.select_layout);
        selectText = findViewById(R.id.select_text);
        successLayout = findViewById(R.id.success_layout);
        tipsView = findViewById(R.id.common_tips_view);
        gifTipsView=findViewById(R.id.gifTipsView);
        versionText=findViewById(R.id.version_text);
        sureButton=findViewById(R.id.btn_sure);

        // When canContinue is false the right text is set to GONE, so it takes no space in the
        // title bar.
        titleView.setTitle("选择所属章节");
        if(canContinue){
            titleView.getRightTextView().setText("跳过");
            titleView.getRightTextView().setTextColor(Color.parseColor("#5A5A5A"));
            titleView.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            titleView.getRightTextView().setVisibility(View.VISIBLE);
        }else {
            titleView.getRightTextView().setVisibility(View.GONE);
        }
        selectLayout.setBackgroundColor(Color.parseColor("#CCCCCC"));
        selectText.setText("未选择");
        versionText.setText("版本：" + publishVersionName);
        // Starts disabled with the placeholder text and grey bar; nothing in this method enables
        // it.
        sureButton.setEnabled(false);

        // Both adapters start with empty lists, so the lists show nothing until data is set on
        // them.
        bookVersionAdapter = new BookVersionAdapter();
        chapterAdapter = new ChapterAdapter();
        leftListView.setAdapter(bookVersionAdapter);
        rightListView.setAdapter(chapterAdapter);
    }


    /**
     * Maps chapter id to chapter name. ChapterAdapter marks a chapter selected only when the
     * stored name equals its name, and getMyChapterselectionsList turns the entries back into
     * Chapter objects.
     */
    HashMap<Integer, String> selectedChapters = new HashMap<>();

    /**
     * Feeds the right-hand list; its rows share the item layout with the version list.
     */
    class ChapterAdapter extends BaseAdapter {

        ArrayList<Chapter> chapters = new ArrayList<>();

        private ChapterAdapter() {
        }

        /**
         * Keeps the given list itself rather than a copy; null is replaced by an empty list so
         * getCount and getView never see null.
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
            if (chapters == null) {
                return 0;
            }
            return chapters.size();
        }

        @Override
        public Object getItem(int i) {
            return chapters.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Inflating with the parent but false lets the row take its layout params from the
                // ListView without attaching it, since the ListView adds the row itself.
                view = LayoutInflater.from(ChoiceVersionChapterActivity.this).inflate(R.layout.item_choice_version_list, viewGroup, false);
                holder = new ViewHolder();
                holder.nameText = view.findViewById(R.id.textview);
                holder.selectImage = view.findViewById(R.id.select_image);
                holder.contentLayout = view.findViewById(R.id.content_layout);
                holder.leftTag = view.findViewById(R.id.left_tag);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final Chapter chapter = chapters.get(i);
            holder.nameText.setText(chapter.getName());
            // Example: for a chapter with id 5 and name "A", a map holding 5→"A" makes the text
            // green and shows the check, while 5→"B" or no key 5 gives grey text and a hidden
            // check.
            if (chapter != null && !TextUtils.isEmpty(selectedChapters.get(chapter.getId())) && selectedChapters.get(chapter.getId()).equals(chapter.getName())) {
                holder.nameText.setTextColor(Color.parseColor("#00D078"));
                holder.selectImage.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(Color.parseColor("#5A5A5A"));
                holder.selectImage.setVisibility(View.INVISIBLE);
            }
            // The left tag stays hidden here; only the version list shows it.
            holder.leftTag.setVisibility(View.INVISIBLE);
            // A fresh listener is set on each bind because recycled rows are reused for different
            // chapters.
            view.setOnClickListener(new ChapterItemClickListener(this, chapter));
            return view;
        }
    }


    /**
     * Builds new Chapter objects from the map entries; an empty map gives an empty list, and the
     * order follows HashMap iteration, not selection order.
     */
    public ArrayList<Chapter> getMyChapterselectionsList(HashMap<Integer, String> selectedChapters) {
        ArrayList<Chapter> selectedChapterList = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : selectedChapters.entrySet()) {
            int chapterId = entry.getKey();
            String chapterName = entry.getValue();
            Chapter chapter = new Chapter(chapterId, chapterName);
            selectedChapterList.add(chapter);
        }
        return selectedChapterList;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chapterLoader is null until loadChapters has run, so the check skips the cancel when no
        // image handling started.
        if (chapterLoader != null) {
            chapterLoader.cancle();
        }
        KRetrofit.unsubscriber(uploadSubscriber);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the commit dialog is up, back dismisses it and cancels the loader and the upload,
        // and returning false keeps the activity open on that press; otherwise the default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                if (chapterLoader != null) {
                    chapterLoader.cancle();
                }
                KRetrofit.unsubscriber(uploadSubscriber);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Long back press gets the same treatment as a short press while the commit dialog is
        // showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                chapterLoader.cancle();
                KRetrofit.unsubscriber(uploadSubscriber);
                return false;
            } else {
                return super.onKeyLongPress(keyCode, event);
            }

        } else {
            return super.onKeyLongPress(keyCode, event);
        }
    }

    @Override
    protected String getStatisticTag() {
        // Fixed tag returned for the base class statistics hook.
        return "ChoiceVersionChapterActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Feeds the left-hand list; at most the rows whose id equals currentBookVersionId are drawn as
     * selected.
     */
    class BookVersionAdapter extends BaseAdapter {

        ArrayList<BookVersion> bookVersions = new ArrayList<>();

        private BookVersionAdapter() {
        }

        public void setBookVersions(ArrayList<BookVersion> bookVersions) {
            this.bookVersions = bookVersions;
            if (this.bookVersions == null) {
                this.bookVersions = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (bookVersions == null) {
                return 0;
            }
            return bookVersions.size();
        }

        @Override
        public Object getItem(int i) {
            return bookVersions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(ChoiceVersionChapterActivity.this).inflate(R.layout.item_choice_version_list, viewGroup, false);
                holder = new ViewHolder();
                holder.nameText = view.findViewById(R.id.textview);
                holder.selectImage = view.findViewById(R.id.select_image);
                holder.contentLayout = view.findViewById(R.id.content_layout);
                holder.leftTag = view.findViewById(R.id.left_tag);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final BookVersion bookVersion = bookVersions.get(i);
            holder.nameText.setText(bookVersion.getName());
            // Example: with currentBookVersionId "12", a row with id "12" gets a white background,
            // a visible left tag and green text; any other id, or an empty id, gets the light grey
            // style.
            if (!TextUtils.isEmpty(bookVersion.getId()) && bookVersion.getId().equals(currentBookVersionId)) {
                holder.contentLayout.setBackgroundColor(Color.WHITE);
                holder.leftTag.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(Color.parseColor("#00D078"));
            } else {
                holder.contentLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                holder.leftTag.setVisibility(View.INVISIBLE);
                holder.nameText.setTextColor(Color.parseColor("#5A5A5A"));
            }
            // The check image is GONE in this list, unlike the chapter list, where it is only
            // INVISIBLE.
            holder.selectImage.setVisibility(View.GONE);
            // Removes the top padding of the row while keeping its left, right and bottom padding.
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
            // Rebound each time so a recycled row reports the version it now shows.
            view.setOnClickListener(new BookVersionItemClickListener(this, bookVersion));
            return view;
        }
    }

    /**
     * Holds the four views looked up once per inflated row, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView nameText;
        ImageView selectImage;
        LinearLayout contentLayout;
        View leftTag;
    }

    private RequestCallback<EmptyEntity> setVersionSubscriber;
    BookVersionAdapter bookVersionAdapter;
    ChapterAdapter chapterAdapter;

    /**
     * Shows the loading GIF, then requests the versions for subjectId and publishVersionId; the
     * callback is also passed to addRetrofitSubscriber.
     */
    final void loadBookVersions() {
        showLoadingTips();
        CanvasHost versionCallback = new CanvasHost(this);
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().getBookVersions(subjectId, publishVersionId), versionCallback);
        addRetrofitSubscriber(versionCallback);
    }

    /**
     * The loading GIF, the tips view and the content layout are switched as a set here and in
     * showContent and showLoadingTips, so only one is visible at a time.
     */
    final void showNetError() {
        gifTipsView.hide();
        successLayout.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        // The tips button gets a retry listener each time the error state is shown.
        tipsView.getButtonTextView().setOnClickListener(new NetErrorRetryListener(this));
    }



    final void showContent() {
        gifTipsView.hide();
        tipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    private void showLoadingTips() {
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        tipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    private KProgressDialog loadingDialog;

    /**
     * The dialog is created on first use and reused; later calls only show it again when hidden,
     * and touches outside it do not close it.
     */
    private void showCommitDialog() {
        if (loadingDialog == null) {
            loadingDialog = KProgressDialog.show(ChoiceVersionChapterActivity.this, null, getString(R.string.commit_ing), true, true, new CommitCancelListener(this));
            loadingDialog.setCanceledOnTouchOutside(false);
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    final void closeActivity() {
        finish();
    }

    OssHelper chapterLoader;

    /**
     * Shows the commit dialog, wraps the single image path in a list and starts an OssHelper whose
     * callback carries the path and chapter list; the helper is kept in chapterLoader so the back
     * key and onDestroy can cancel it, and each call replaces the previous reference.
     */
    void loadChapters(String imagePath, ArrayList<Chapter> chapterList) {
        showCommitDialog();
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(imagePath);
        chapterLoader = new OssHelper(imgs, true, new ChapterDownloadCallback(this,imagePath, chapterList));
        chapterLoader.start();
    }

    /**
     * Skip with no image returns the current version and any selected chapters with RESULT_OK and
     * no exit animation; with an image it starts loading with an empty chapter list, so selections
     * are not sent.
     */
    final void submitSkip() {
        if (TextUtils.isEmpty(imagePath)) {
            dismissLoadingDialog();
            Intent intent = new Intent();
            intent.putExtra("bookVersionID", currentBookVersionId);
            intent.putExtra("bookVersionName", currentBookVersionName);
            intent.putExtra("chapters", getMyChapterselectionsList(selectedChapters));
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0,0);
        } else {
            loadChapters(imagePath, new ArrayList<Chapter>());
        }
    }

    /**
     * Confirm with no image returns the same result as skip but keeps the default exit animation.
     * With an image, a changed version goes to saveSubjectVersion; for example original "3" and
     * current "7" saves first, while "3" and "3" goes straight to loadChapters with the selected
     * chapters.
     */
    final void submitSelection() {
        if (TextUtils.isEmpty(imagePath)) {
            dismissLoadingDialog();
            Intent intent = new Intent();
            intent.putExtra("bookVersionID", currentBookVersionId);
            intent.putExtra("bookVersionName", currentBookVersionName);
            intent.putExtra("chapters", getMyChapterselectionsList(selectedChapters));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (!bookVersionId.equals(currentBookVersionId)) {
                saveSubjectVersion();
            } else {
                loadChapters(imagePath, getMyChapterselectionsList(selectedChapters));
            }
        }
    }

    /**
     * Fills the upload request from the image infos, subjectId and chapters, drops any earlier
     * upload subscription before subscribing, so one upload callback is active at a time, and
     * keeps it in uploadSubscriber for cancellation.
     */
    void uploadTitle(ArrayList<TitleImageInfo> chapters, ArrayList<Chapter> chapterList) {
        UploadTitleParam uploadTitleParam = new UploadTitleParam();
        uploadTitleParam.setImageList(chapters);
        uploadTitleParam.setSubjectID(subjectId);
        uploadTitleParam.setChapters(chapterList);
        KRetrofit.unsubscriber(uploadSubscriber);
        UploadTitleCallback uploadTitleCallback = new UploadTitleCallback(this);
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().uploadTitle(uploadTitleParam), uploadTitleCallback);
        uploadSubscriber = uploadTitleCallback;
        addRetrofitSubscriber(uploadSubscriber);
    }

    RequestCallback uploadSubscriber;


    /**
     * Sends a one-entry list holding the subject, publish version and the currently highlighted
     * book version, dropping any earlier version-save subscription first.
     */
    private void saveSubjectVersion() {
        showCommitDialog();
        KRetrofit.unsubscriber(setVersionSubscriber);
        SetSubjectVersionsParam setSubjectVersionsCommitParam = new SetSubjectVersionsParam();
        SetSubjectVersionParam setSubjectVersionParam = new SetSubjectVersionParam();
        setSubjectVersionParam.setSubjectID(subjectId);
        setSubjectVersionParam.setSubjectName(subjectName);
        setSubjectVersionParam.setPublishVersionID(publishVersionId);
        setSubjectVersionParam.setPublishVersionName(publishVersionName);
        setSubjectVersionParam.setBookVersionID(currentBookVersionId);
        setSubjectVersionParam.setBookVersionName(currentBookVersionName);
        ArrayList<SetSubjectVersionParam> setSubjectVersionParams = new ArrayList<>();
        setSubjectVersionParams.add(setSubjectVersionParam);
        setSubjectVersionsCommitParam.setParams(setSubjectVersionParams);
        SetVersionCallback setVersionCallback = new SetVersionCallback(this);
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getAuthApi().setSubjectsVersions(setSubjectVersionsCommitParam), setVersionCallback);
        setVersionSubscriber = setVersionCallback;
        addRetrofitSubscriber(setVersionSubscriber);
    }


}
