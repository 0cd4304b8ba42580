/*
 * Lets a logged-in user pick a publisher in the left list and one of its book versions in the
 * right list, then opens chapter selection and passes its result back to the caller. onCreate
 * reads the subject and image extras, builds both lists and loads the publishers with their nested
 * book versions. The current choice lives in publishVersion, the publish and book id and name
 * fields; the adapters read these to highlight rows, and the click listeners are given the
 * activity or adapter. goChapterSelection only moves on when all four id and name fields are
 * non-empty, and a successful chapter result is returned together with those fields.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.wrongtitle.BookVersion;
import com.syvatro.live.domain.wrongtitle.PublishVersion;

import java.util.ArrayList;
import io.reactivex.Observable;

public class ChoiceVersionActivity extends BaseActivity {

    LImageRImageTitle titleBar;
    private ListView leftListView, rightListView;
    TextView selectText, sureButton;
    private LinearLayout successLayout;
    LinearLayout selectLayout;
    private CommonTipsView tipsView;
    private GifTipsView gifTipsView;

    PublishVersionAdapter publishVersionAdapter;
    BookVersionAdapter bookVersionAdapter;
    private String subjectId;
    private String subjectName;
    String publishVersionId;
    String publishVersionName;
    String bookVersionId;
    String bookVersionName;
    /**
     * The chosen publisher object; the left list highlights by comparing ids with it, while the
     * right list highlights by bookVersionId.
     */
    PublishVersion publishVersion;
    private String imageUrl;
    /**
     * One listener shared by the title bar's left icon and the confirm button, so per-button
     * behaviour depends on the clicked view.
     */
    private OnSingleClickListener retryListener = new VersionPageClickListener(this);

    /**
     * Both overloads put the same three extras and use request code 1091; the Fragment overload
     * routes the result to that fragment instead of the activity.
     */
    public static void startForResult(Activity activity, String subjectId, String subjectName, String image) {
        Intent intent = new Intent(activity, ChoiceVersionActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("image", image);
        activity.startActivityForResult(intent, 1091);
    }

    public static void startForResult(Fragment fragment, String subjectId, String subjectName, String image) {
        Intent intent = new Intent(fragment.getContext(), ChoiceVersionActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("image", image);
        fragment.startActivityForResult(intent, 1091);
    }

    /**
     * Only a RESULT_OK from chapter selection (code 1090) is handled; other results leave this
     * page open. The version fields are added only when the data holds a "chapters" list;
     * otherwise an empty intent is returned with RESULT_OK. overridePendingTransition(0,0) removes
     * the closing animation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1090 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            if (data != null && data.getParcelableArrayListExtra("chapters") != null) {
                intent.putExtra("chapters", data.getParcelableArrayListExtra("chapters"));
                intent.putExtra("publishVersionID", publishVersionId);
                intent.putExtra("publishVersionName", publishVersionName);
                intent.putExtra("bookVersionID", bookVersionId);
                intent.putExtra("bookVersionName", bookVersionName);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(0,0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_version);
        // The login check runs before extras are read or the publisher request is sent.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }
        subjectId = getIntent().getStringExtra("subjectID");
        subjectName = getIntent().getStringExtra("subjectName");
        imageUrl = getIntent().getStringExtra("image");
        initViews();
        loadPublishVersions();
        bindClickListeners();
    }

    private void bindClickListeners() {
        titleBar.getLeftImageView().setOnClickListener(retryListener);
        sureButton.setOnClickListener(retryListener);
    }

    private void initViews() {
        titleBar = (LImageRImageTitle) findViewById(R.id.title_view);
        leftListView = (ListView) findViewById(R.id.left_listview);
        rightListView = (ListView) findViewById(R.id.right_listview);
        selectLayout = (LinearLayout) findViewById(R.id.select_layout);
        selectText = (TextView) findViewById(R.id.select_text);
        sureButton = (TextView) findViewById(R.id.btn_sure);
        // Starting state: gray bar, placeholder text and a disabled confirm button until a choice
        // is made.
        selectLayout.setBackgroundColor(Color.parseColor("#CCCCCC"));
        selectText.setText("未选择");
        sureButton.setEnabled(false);
        titleBar.setTitle("选择教材");
        successLayout = (LinearLayout) findViewById(R.id.success_layout);
        tipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView) findViewById(R.id.gifTipsView);

        publishVersionAdapter = new PublishVersionAdapter();
        bookVersionAdapter = new BookVersionAdapter();
        leftListView.setAdapter(publishVersionAdapter);
        rightListView.setAdapter(bookVersionAdapter);
    }

    /**
     * 网络异常界面
     */
    final void showNetError() {
        // Hides both the loader and the content before showing the tip; a new retry listener is
        // attached on each call.
        gifTipsView.hide();
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
        tipsView.setData(R.drawable.tips_not_net,
                getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        tipsView.getButtonTextView().setOnClickListener(new VersionRetryClickListener(this));
    }

    /**
     * 加载中界面
     */
    private void showLoading() {
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
    }

    /**
     * 展示内容
     */
    final void showContent() {
        gifTipsView.hide();
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
    }

    /**
     * 获取出版社及所属教材信息
     */
    final void loadPublishVersions() {
        // The loading view is shown first; the callback is also passed to the base activity's
        // addRetrofitSubscriber.
        showLoading();
        Observable mGetPublishVersionsRequest = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().getSubjectVersionById(subjectId);
        PublishVersionRequestCallback mLGetWrongTitleCallback = new PublishVersionRequestCallback(this);
        KRetrofit.subscriber(mGetPublishVersionsRequest, mLGetWrongTitleCallback);
        addRetrofitSubscriber(mLGetWrongTitleCallback);
    }

    final void finishPage() {
        finish();
    }

    final void goChapterSelection() {
        // Returns silently unless all four id and name fields are non-empty, so choosing a
        // publisher without a book version does nothing.
        if (TextUtils.isEmpty(publishVersionId) || TextUtils.isEmpty(publishVersionName) ||
                TextUtils.isEmpty(bookVersionId) || TextUtils.isEmpty(bookVersionName)) {
            return;
        }

        // Arguments follow ChoiceChapterActivity.startForResult's order (ids, then names), which
        // differs from this page's field order.
        ChoiceChapterActivity.startForResult(this, subjectId, publishVersionId, bookVersionId, subjectName,
                publishVersionName, bookVersionName, imageUrl);
    }

    @Override
    protected String getStatisticTag() {
        return "ChoiceVersionActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    class PublishVersionAdapter extends BaseAdapter {
        ArrayList<PublishVersion> publishVersions = new ArrayList<>();

        private PublishVersionAdapter() {}

        /**
         * A null list is replaced with an empty one so getItem and getView never index into null.
         */
        public void setPublishVersions(ArrayList<PublishVersion> publishVersions) {
            this.publishVersions = publishVersions;
            if (this.publishVersions == null) {
                this.publishVersions = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return publishVersions == null ? 0 : publishVersions.size();
        }

        @Override
        public Object getItem(int position) {
            return publishVersions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VersionViewHolder versionViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ChoiceVersionActivity.this).inflate(R.layout.item_choice_version_list, parent, false);
                versionViewHolder = new VersionViewHolder();
                versionViewHolder.titleView = (TextView) convertView.findViewById(R.id.textview);
                versionViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.select_image);
                versionViewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
                versionViewHolder.leftTag = convertView.findViewById(R.id.left_tag);
                convertView.setTag(versionViewHolder);
            } else {
                versionViewHolder = (VersionViewHolder) convertView.getTag();
            }
            PublishVersion publishVersion = publishVersions.get(position);
            versionViewHolder.titleView.setText(publishVersion.getName());

            // ChoiceVersionActivity.this is needed because the local publishVersion shadows the
            // field. A row is highlighted only when the chosen publisher has a non-empty id equal
            // to this row's id; otherwise it gets the gray background and a hidden left tag.
            if (ChoiceVersionActivity.this.publishVersion != null && !TextUtils.isEmpty(ChoiceVersionActivity.this.publishVersion.getId()) && publishVersion!=null &&
                    ChoiceVersionActivity.this.publishVersion.getId().equals(publishVersion.getId())) {
                versionViewHolder.contentLayout.setBackgroundColor(Color.WHITE);
                versionViewHolder.leftTag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(versionViewHolder.leftTag, View.VISIBLE);
            } else {
                versionViewHolder.contentLayout.setBackgroundColor(Color.parseColor("#F7F7F8"));
                versionViewHolder.leftTag.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(versionViewHolder.leftTag, View.INVISIBLE);
            }
            // Both lists share one row layout; the left list never shows the check icon.
            versionViewHolder.selectIcon.setVisibility(View.GONE);
            convertView.setOnClickListener(new PublishVersionClickListener(this, publishVersion, position));
            return convertView;
        }
    }

    class BookVersionAdapter extends BaseAdapter {
        ArrayList<BookVersion> bookVersions = new ArrayList<>();

        private BookVersionAdapter() {}

        /**
         * Reads the book versions straight from the given publisher, so a null publisher throws; a
         * null version list becomes empty.
         */
        public void setPublishVersion(PublishVersion publishVersion) {
            this.bookVersions = publishVersion.getBookVersionList();
            if (this.bookVersions == null) {
                this.bookVersions = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookVersions == null ? 0 : bookVersions.size();
        }

        @Override
        public Object getItem(int position) {
            return bookVersions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VersionViewHolder versionViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ChoiceVersionActivity.this).inflate(R.layout.item_choice_version_list, parent, false);
                versionViewHolder = new VersionViewHolder();
                versionViewHolder.titleView = (TextView) convertView.findViewById(R.id.textview);
                versionViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.select_image);
                versionViewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
                versionViewHolder.leftTag = convertView.findViewById(R.id.left_tag);
                convertView.setTag(versionViewHolder);
            } else {
                versionViewHolder = (VersionViewHolder) convertView.getTag();
            }
            BookVersion bookVersion = bookVersions.get(position);
            versionViewHolder.titleView.setText(bookVersion.getName());
            // A book row is highlighted when its id equals bookVersionId; with an empty
            // bookVersionId no row is highlighted. The left tag is always hidden in this list.
            if (!TextUtils.isEmpty(bookVersionId) && bookVersionId.equals(bookVersion.getId())) {
                versionViewHolder.titleView.setTextColor(Color.parseColor("#00D078"));
                versionViewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                versionViewHolder.titleView.setTextColor(Color.parseColor("#5A5A5A"));
                versionViewHolder.selectIcon.setVisibility(View.INVISIBLE);
            }
            versionViewHolder.leftTag.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(versionViewHolder.leftTag, View.INVISIBLE);
            // Each bind attaches a new listener carrying this row's book version.
            convertView.setOnClickListener(new BookVersionClickListener(this, bookVersion));
            return convertView;
        }
    }

    /**
     * Shared by both adapters, since both inflate item_choice_version_list.
     */
    private class VersionViewHolder {
        TextView titleView;
        ImageView selectIcon;
        LinearLayout contentLayout;
        View leftTag;
    }
}
