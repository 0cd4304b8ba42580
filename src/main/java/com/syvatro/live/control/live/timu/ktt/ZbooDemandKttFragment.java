/*
 * Hosts a pager of already-answered class practice questions for one lesson inside
 * ZbooDemandActivity. On activity creation it shows loading and starts a load. Without a logged-in
 * student it first requests user info through TimuLoadObserver; otherwise it requests the question
 * list directly through TimuDemandObserver. Both observers are given this fragment. The pager
 * adapter doubles as the loaded flag returned by isDataLoaded: the loading, empty and failed
 * states each drop it, and showPager creates it. Each page is a done-mode question fragment, and
 * every indicator update pushes the current position back to the hosting activity.
 */
package com.syvatro.live.control.live.timu.ktt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.viewpager.fixedspeed.FixedSpeedViewPager;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;
import com.syvatro.live.control.live.timu.common.TikuParentFragment;
import com.syvatro.live.control.live.timu.common.tiku.LiveTimuTikuBaseFragment;
import com.syvatro.live.control.live.timu.common.tiku.doing.TimuItem;
import com.syvatro.live.control.timu.tiku.pager.AnswerCallback;
import com.syvatro.live.domain.timu.TimuList;
import com.syvatro.live.domain.timu.status.TimuStatusEntity;
import com.syvatro.live.util.KLog;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ZbooDemandKttFragment extends BaseFragment implements TikuParentFragment {

    /**
     * Package-visible question status list. getCount and updatePageIndicator treat null as zero
     * questions, while getItem and updateStateIcon assume it is non-null.
     */
    TimuList timuList;
    private String lessonId;

    /**
     * Page to open on; showPager resets it to 0 when it is past the last page.
     */
    private int defaultPosition;
    private ZbooDemandKttFragment.TimuPagerAdapter pagerAdapter;
    private ImageView backImage;
    private FixedSpeedViewPager timuPager;
    private TextView pageNumText;
    private ImageView stateAnswerImage;
    private ImageView answerSheetImage;
    private TextView answerSheetText;
    private View tipsLayout;
    private ImageView tipsLeftImage;
    private ImageView tipsRightImage;
    private ImageView tipsImage;
    private TextView tipsText;
    private GifTipsView loadingTips;
    private View topLayout;
    private View pageNumLayout;

    /**
     * Observer of the current request, kept so that a new load or onDestroyView can unsubscribe
     * it; only one request is tracked at a time.
     */
    private RequestCallback requestHandle;
    @Override
    public String getStatisticTag() {
        return "ZbooDemandKttFragment";
    }

    /**
     * The argument keys must match the ones onCreate reads, and onCreate calls getArguments()
     * without a null check, so the fragment must be built through this method.
     */
    public static ZbooDemandKttFragment newInstance(String lessonId,int defaultPosition) {
        ZbooDemandKttFragment fragment = new ZbooDemandKttFragment();
        Bundle args = new Bundle();
        args.putString("lessonId", lessonId);
        args.putInt("defaultPosition", defaultPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.i("ZbooDemandKttFragment", "onCreate");
        Bundle bundle = getArguments();
        lessonId = bundle.getString("lessonId");
        defaultPosition = bundle.getInt("defaultPosition",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.i("ZbooDemandKttFragment", "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.live_ktt_fragment, container, false);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        KLog.i("ZbooDemandKttFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        bindViews(getView());
        // showLoading touches views looked up by bindViews, so it must run after it.
        showLoading();
        loadTimuData();
    }

   /**
    * Unsubscribes any earlier request first, so a retry does not leave the previous one
    * subscribed. The user info request runs on an io thread and is observed on the main thread.
    */
   final void loadTimuData() {
        KRetrofit.unsubscriber(requestHandle);
        if (AccountManager.getInstance().getLoginStudent() == null) {
            TimuLoadObserver observer = new TimuLoadObserver(this);
            KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getUserInfo().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()), observer);
            requestHandle = observer;
            addRetrofitSubscriber(requestHandle);
        } else {
            requestTimuList();
        }
    }

   /**
    * Replaces requestHandle with the new observer, so a later loadTimuData or onDestroyView
    * cancels this request.
    */
   final void requestTimuList() {
        TimuDemandObserver observer = new TimuDemandObserver(this);
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getTimuApi().getZbooLiveKttInfo(1,lessonId), observer);
        requestHandle = observer;
        addRetrofitSubscriber(requestHandle);
    }

    // ---------------------------------------------  绑定视图 -----------------------------------

    private void bindViews(View parent) {
        tipsLayout = parent.findViewById(R.id.live_timu_tips_layout);
        tipsLeftImage = (ImageView) parent.findViewById(R.id.live_timu_tips_left_image);
        tipsRightImage = (ImageView) parent.findViewById(R.id.live_timu_tips_right_image);
        tipsImage = (ImageView) parent.findViewById(R.id.live_timu_tips_tips_image);
        tipsText = (TextView) parent.findViewById(R.id.live_timu_tips_tips_text);
        loadingTips = (GifTipsView) parent.findViewById(R.id.gifTipsView);
        timuPager = (FixedSpeedViewPager) parent.findViewById(R.id.timu_viewpager);
        topLayout = parent.findViewById(R.id.top_layout);
        stateAnswerImage = (ImageView) parent.findViewById(R.id.state_answer_image);
        pageNumLayout = parent.findViewById(R.id.page_num_layout);
        pageNumText = (TextView) parent.findViewById(R.id.page_num_textview);
        answerSheetText = (TextView) parent.findViewById(R.id.answer_sheet_text);
        answerSheetImage = (ImageView) parent.findViewById(R.id.entrance_answer_sheet_image);
        backImage = (ImageView) parent.findViewById(R.id.timu_back_imageview);

        // Keeping one page on each side alive is the ViewPager minimum. The listener and click
        // handler are given this fragment.
        timuPager.setScrollDuration(600);
        timuPager.setOffscreenPageLimit(1);
        timuPager.addOnPageChangeListener(new PageChangeListener(this));

        backImage.setOnClickListener(new BackClickListener(this));
    }


    /**
     * Builds the text position+1/size, so position 0 of 5 questions reads 1/5. A null list or an
     * empty list hides the whole top bar. The position is sent to the host whenever an activity
     * exists, and the cast fails if that host is not ZbooDemandActivity.
     */
    final void updatePageIndicator(int position) {
        answerSheetImage.setVisibility(View.GONE);
        if (timuList == null) {
            topLayout.setVisibility(View.GONE);
        } else {
            int size = timuList.getTimuList().size();
            if (size <= 0) {
                topLayout.setVisibility(View.GONE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                pageNumLayout.setVisibility(View.VISIBLE);
                pageNumText.setText(String.valueOf(position + 1) + "/" + String.valueOf(size));
                answerSheetText.setVisibility(View.GONE);
                stateAnswerImage.setVisibility(View.VISIBLE);
                updateStateIcon(position);
            }
        }

        if(getActivity() != null){
            ((ZbooDemandActivity) getActivity()).setKttDefaultPosition(position);
        }
    }

    /**
     * The position must lie within the list or get throws. Flags -2 and -1 share the empty icon, 1
     * maps to right, 0 to wrong and 2 to half. Any other value hides the icon. updatePageIndicator
     * makes it visible again before each call, so one hidden page does not carry over to the next.
     */
    private void updateStateIcon(int position) {
        TimuStatusEntity timuStatusEntity = timuList.getTimuList().get(position);
        switch (timuStatusEntity.getRightFlag()) {
            case -2:
            case -1:
                stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_empty);
                break;
            case 1:
                stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_right);
                break;
            case 0:
                stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_wrong);
                break;
            case 2:
                stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_half);
                break;
            default:
                stateAnswerImage.setVisibility(View.GONE);
                break;
        }
    }

    final void showEmpty() {
        tipsLayout.setVisibility(View.VISIBLE);
        loadingTips.hide();
        // The adapter is notified and then dropped, so setAdapter receives null and detaches the
        // pager. Clearing pagerAdapter also makes isDataLoaded return false. showLoadFailed and
        // showLoading repeat the same steps.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = null;
        }
        timuPager.setAdapter(pagerAdapter);
        timuPager.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        answerSheetImage.setVisibility(View.GONE);
        // Loads the empty-state images through Glide bound to this fragment; onDestroyView clears
        // them from their views.
        final GlideLoader loader = GlideLoader.get(this);
        loader.displayImage(R.drawable.livingroom_topic_empty_bg1, tipsLeftImage, GlideLoader.DEFAULT_OPTIONS_NORMAL);
        loader.displayImage(R.drawable.livingroom_topic_empty_bg2, tipsRightImage, GlideLoader.DEFAULT_OPTIONS_NORMAL);
        loader.displayImage(R.drawable.livingroom_topic_expression_happy, tipsImage, GlideLoader.DEFAULT_OPTIONS_NORMAL);
        tipsText.setText("老师没有布置课堂练习哦!");
    }

    final void showLoadFailed() {
        tipsLayout.setVisibility(View.GONE);
        // The failure view offers retry through a RetryListener given this fragment.
        loadingTips.showFailed(getString(R.string.timu_is_failed), new RetryListener(this));
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = null;
        }
        timuPager.setAdapter(pagerAdapter);
        timuPager.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        answerSheetImage.setVisibility(View.GONE);
    }

    final void showLoading() {
        tipsLayout.setVisibility(View.GONE);
        loadingTips.showLoading(R.drawable.tips_timu_gif, getString(R.string.timu_is_loading));
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = null;
        }
        timuPager.setAdapter(pagerAdapter);
        timuPager.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        answerSheetImage.setVisibility(View.GONE);
    }

    final void showPager() {
        tipsLayout.setVisibility(View.GONE);
        loadingTips.hide();
        timuPager.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        answerSheetImage.setVisibility(View.GONE);

        // An existing adapter is only notified, and because getItemPosition returns POSITION_NONE
        // that refresh rebuilds every page.
        if (pagerAdapter == null) {
            pagerAdapter = new ZbooDemandKttFragment.TimuPagerAdapter(getChildFragmentManager());
            timuPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Clamps an out-of-range start page. For example, a default of 7 with 5 pages becomes 0,
        // and with 0 pages any default becomes 0. In that case updatePageIndicator then keeps the
        // top bar hidden.
        if (defaultPosition >= pagerAdapter.getCount()) {
            defaultPosition = 0;
        }
        timuPager.setCurrentItem(defaultPosition, false);
        updatePageIndicator(defaultPosition);
    }

    /**
     * Unlike updatePageIndicator, this checks the host type before casting, so other hosts and a
     * detached fragment are ignored.
     */
    final void hideHostKtt(){
        if(getActivity() == null) return;
        if (getActivity() instanceof ZbooDemandActivity){
            ((ZbooDemandActivity) getActivity()).hideKttFragment(true);
        }
    }

    /**
     * True only between showPager and the next loading, empty or failed state. The done fragment's
     * onActivityCreated checks this before binding anything.
     */
    @Override
    public boolean isDataLoaded() {
        return pagerAdapter != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view is null-checked because onDestroyView can run without bindViews having set
        // these fields. The request is then unsubscribed and its handle cleared.
        if (tipsLeftImage != null) {
            tipsLeftImage.setImageDrawable(null);
        }
        if (tipsRightImage != null) {
            tipsRightImage.setImageDrawable(null);
        }
        if (tipsImage != null) {
            tipsImage.setImageDrawable(null);
        }

        KRetrofit.unsubscriber(requestHandle);
        requestHandle = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i("ZbooDemandKttFragment", "onDestroy");
    }

    /**
     * Pages here are created in done mode. The answering callbacks below do nothing, and both item
     * getters return null, so callers must handle a null result.
     */
    @Override
    public void setAnswers(int position, ArrayList<String> answerList) {
    }

    @Override
    public TimuItem getTimuItem(int position) {
        return null;
    }

    @Override
    public ArrayList<TimuItem> getTimuItems() {
        return null;
    }

    @Override
    public void onAnswerResult(String jsonResult,AnswerCallback answerCallback) {
    }

    @Override
    public void onTimuSelected(int timuId) {
    }

    @Override
    public void onAnswersChanged(int timuId, ArrayList<String> answerList) {
    }

    @Override
    public void refreshTimuState() {
    }


    /**
     * Builds each page from the question status at that position, passing the fixed value 5, the
     * position and the lesson id to newDoneInstance.
     */
    private class TimuPagerAdapter extends FragmentStatePagerAdapter {

        public TimuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return timuList == null ? 0 : timuList.getTimuList().size();
        }

        @Override
        public Fragment getItem(int position) {
            TimuStatusEntity timuStatus = timuList.getTimuList().get(position);
            return LiveTimuTikuBaseFragment.newDoneInstance(5, position,
                    lessonId,timuStatus);
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged recreate all page fragments, so a
         * refreshed list is shown through new pages rather than the earlier ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
