/*
 * Lists the textbook version set for each subject, as fetched from the server, and lets the
 * signed-in user change one subject at a time. initData loads the list and switches between the
 * loading, empty, error and content views. SubjectAdapter draws one row per subject and gives each
 * row a VersionClickListener that opens ModifyMaterailDialog for that row. On success,
 * VersionSelectListener writes the returned version back into the adapter's list and redraws it,
 * so the edit shows without a reload.
 */
package com.syvatro.live.control.userinfo.modify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.wrongtitle.SubjectVersion;
import com.syvatro.live.domain.wrongtitle.SubjectVersionList;

import java.util.ArrayList;

public class ModifyMaterailActivity extends BaseActivity{
    private LImageRTextTitle titleView;
    private ListView listView;
    private SubjectAdapter subjectAdapter;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;

    private void closePage(){
       finish();
    }

    private OnSingleClickListener titleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if(view == titleView.getLeftImageView()){
                closePage();
            }
        }
    };

    private void showEmpty(){
        gifTipsView.hide();
        listView.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.tips_not_search, getString(R.string.no_bookvwesion),null);
    }

    private void showNetError(){
        gifTipsView.hide();
        listView.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error),getString(R.string.tips_onClick_refresh));
        // Retry runs initData again, which starts from the loading view.
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                initData();
            }
        });
    }

    private void showLoading(){
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        commonTipsView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    private void showContent(){
        gifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void initData(){
        // Every load, including a retry, hides the list behind the loading tips first.
        showLoading();
        this.addRetrofitSubscriber(KRetrofit.subscriber(
                KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getSubjectsVersions(),
                new BaseSubscriber<SubjectVersionList>(){

                    @Override
                    public void onSuccess(SubjectVersionList result) {
                        // An empty result shows the empty tips instead of an empty list.
                        if (result.getSubjectVersionList().size() > 0) {
                            showContent();
                            subjectAdapter.setVersions(result.getSubjectVersionList());
                        }else{
                            showEmpty();
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg, boolean isShowMessage) {
                        showNetError();
                    }
                }));
    }

    private void initEvent() {
        titleView.getLeftImageView().setOnClickListener(titleClickListener);
    }

    private void initViews() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        listView = (ListView) findViewById(R.id.listview);
        titleView.setTitle(R.string.material);
        commonTipsView = (CommonTipsView)findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView)findViewById(R.id.gifTipsView);
        subjectAdapter = new SubjectAdapter();
        listView.setAdapter(subjectAdapter);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity,ModifyMaterailActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Request code 1093 is delivered to the calling fragment's result callback. start(Activity)
     * opens the same screen without expecting a result.
     */
    public static void startForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(),ModifyMaterailActivity.class);
        fragment.startActivityForResult(intent, 1093);
    }

    @Override
    protected String getStatisticTag() {
        return "ModifyMaterailActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Every exit, including the back arrow through closePage, sets RESULT_OK with an empty Intent.
     * The result therefore carries no data about which versions changed.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK,new Intent());
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info_list);
        // Without a logged-in account only the layout is set. initViews, initData and initEvent
        // are skipped, so no adapter, request or listeners are created.
        if (!AccountManager.getInstance().hasUserLogined()){
            return;
        }
        initViews();
        initData();
        initEvent();
    }

    class SubjectAdapter extends BaseAdapter{
        /**
         * Package-visible so that VersionClickListener and VersionSelectListener can read and
         * replace entries in place.
         */
        ArrayList<SubjectVersion> versions = new ArrayList<>();

        private SubjectAdapter() {}

        // Owning activity, used by the item click listener to show the dialog.
        ModifyMaterailActivity getActivity() {
            return ModifyMaterailActivity.this;
        }

        public void setVersions(ArrayList<SubjectVersion> versions) {
            // A null list becomes an empty one, so getView and the click listeners index a real
            // list.
            this.versions = versions;
            if(versions==null){
                this.versions = new ArrayList<>();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if(versions == null)return 0;
            return versions.size();
        }

        @Override
        public Object getItem(int i) {
            return versions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            SubjectViewHolder viewHolder;
            // Reuses a recycled row through the holder stored in its tag, so inflation and view
            // lookup happen only for new rows.
            if (view == null) {
                view = LayoutInflater.from(ModifyMaterailActivity.this).
                        inflate(R.layout.item_modify_info_list, viewGroup, false);
                viewHolder = new SubjectViewHolder();
                viewHolder.titleText = (TextView) view.findViewById(R.id.textview);
                viewHolder.rightText = (TextView) view.findViewById(R.id.right_textview);
                viewHolder.arrowImage = (ImageView) view.findViewById(R.id.arrow_image);
                view.setTag(viewHolder);
            } else {
                viewHolder = (SubjectViewHolder) view.getTag();
            }
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(versions.get(i).getSubjectName());
            viewHolder.rightText.setVisibility(View.VISIBLE);
            // A subject with a version set shows the publisher name and the book version name
            // joined as "publisher | book". Otherwise the row shows a grey placeholder.
            if (versions.get(i).hasSetVersion()){
                viewHolder.rightText.setText(
                        versions.get(i).getPublishVersionName()
                                +" | "+versions.get(i).getBookVersionName());
                viewHolder.rightText.setTextColor(Color.parseColor("#5A5A5A"));
            }else{
                viewHolder.rightText.setText("未设置");
                viewHolder.rightText.setTextColor(Color.parseColor("#CCCCCC"));
            }
            // Only the first row gets the extra top padding. Other rows reset it to 0 because a
            // recycled view may have been the first row before.
            if (i == 0) {
                view.setPadding(view.getPaddingLeft(),
                        getResources().getDimensionPixelSize(R.dimen.modify_info_list_padding_top),
                        view.getPaddingRight(), view.getPaddingBottom());
            } else {
                view.setPadding(view.getPaddingLeft(),0,
                        view.getPaddingRight(),view.getPaddingBottom());
            }
            // A new listener is bound on every getView call, capturing the current row index for
            // the dialog and its callback.
            view.setOnClickListener(new VersionClickListener(this,i));
            return view;
        }
    }

    private class SubjectViewHolder {
        TextView titleText;
        TextView rightText;
        ImageView arrowImage;
    }
}
