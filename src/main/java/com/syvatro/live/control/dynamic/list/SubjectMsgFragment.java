/*
 * Loads one kind of subject message page, unfinished or finished as set by newInstance, into a
 * pull-to-refresh list, ten items per request. requestData starts a first load, refresh or load
 * more, and its callback object drives handleResult or onRequestFailed, which switch between
 * loading, empty tip, error tip and content. Bus events refresh at once while the page is alive;
 * otherwise needsRefresh defers the refresh to onResume. Nothing loads until a user is logged in.
 */
package com.syvatro.live.control.dynamic.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.listview.pulltorefresh.XListView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.user.NewLoginActivity;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents.DynamicUploadSuccessEvent;
import com.syvatro.live.control.event.RxEvents.RefreshEvent;
import com.syvatro.live.control.event.RxEvents.ReportReadEvent;
import com.syvatro.live.domain.dynamic.DynamicList;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.XToast;

import io.reactivex.Observable;

public class SubjectMsgFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Not assigned in this class: whoever calls handleResult must set it to the page just
     * received, and refreshData reads it to tell whether anything is loaded.
     */
    DynamicList dynamicList;
    XListView listView;
    private View successLayout;
    private CommonTipsView tipsView;
    private GifTipsView gifTipsView;
    private SubjectMsgAdapter adapter;
    private String subject;
    private boolean isFinish;
    /**
     * The latest callback; it is passed to KRetrofit.unsubscriber before each new request and in
     * onDestroyView.
     */
    private RequestCallback request;
    /**
     * Set when an event arrives while the page is not shown; the data is refreshed in onResume.
     */
    private boolean needsRefresh = false;

    // actionType: 1 = first load, 2 = refresh, 3 = load more
    private void requestData(int actionType) {
        // lastId stays null for a first load or refresh; for load more it is the adapter's last
        // id, used as the paging point.
        Long lastId = null;
        if (actionType == 3) {
            lastId = adapter.getLastId();
        }
        // Unsubscribes the previous callback so a new pull doesn't leave the older request
        // subscribed through this field.
        KRetrofit.unsubscriber(request);
        // The page size of 10 matches the size check in handleResult.
        Observable response = KRetrofit.getInstance().getXiaoHttpService().getDynamicApi().getSubjectMsgData(subject, 10, lastId, isFinish);
        RequestCallback request = new SubjectMsgRequestCallback(this, actionType);
        KRetrofit.subscriber(response, request);
        // The field is updated only after subscribing, from a local that shadows it.
        this.request = request;
        addRetrofitSubscriber(this.request);
    }

    final void handleResult(int actionType) {
        // Stops only the list indicator that matches the action.
        if (3 == actionType) {
            listView.stopLoadMore();
        } else {
            listView.stopRefresh();
        }

        if (dynamicList == null
                || dynamicList.getFeedList() == null
                || dynamicList.getFeedList().isEmpty()) {
            // An empty first load or refresh replaces the whole page with the empty tip. An empty
            // load more keeps the list and turns paging off.
            if (1 == actionType || 2 == actionType) {
                showEmptyTips();
                return;
            } else {
                listView.setPullLoadEnable(false);
                return;
            }
        }

        // The adapter is normally made in bindViews; this builds one only if it is missing.
        if (adapter == null) {
            adapter = new SubjectMsgAdapter(getActivity(), isFinish, listView);
            listView.setAdapter(adapter);
        }
        // Load more appends the page, while a first load or refresh replaces every row.
        if (3 == actionType) {
            adapter.addData(dynamicList.getFeedList());
        } else {
            adapter.setData(dynamicList.getFeedList());
        }
        adapter.notifyDataSetChanged();

        //分页逻辑
        listView.setPullLoadEnable(dynamicList.getFeedList().size() >= 10);
        // Load more keeps the content already on screen, so only the other two actions switch to
        // it.
        if (1 == actionType || 2 == actionType) {
            showContent();
        }
    }

    final void checkLoginAndLoad() {
        // Without a login the login screen opens and nothing is requested, so the page keeps its
        // current state.
        if (!AccountManager.getInstance().hasUserLogined()) {
            NewLoginActivity.start(getActivity());
        } else {
            showLoading();
            requestData(1);
        }
    }

    private void showEmptyTips() {
        gifTipsView.hide();
        tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
        // The message is chosen by whether this is the finished page.
        tipsView.setData(R.drawable.tips_learnfeed,
                (isFinish ? "加油！还没有已完成的学习任务哦"
                        : "好棒！没有未完成的学习任务"), "");
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
    }

    private void showNetError() {
        gifTipsView.hide();
        tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
        tipsView.setData(R.drawable.tips_not_net,
                getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        // Each time the error shows, a new retry listener is set on the tip's button.
        tipsView.getButtonTextView().setOnClickListener(new SubjectMsgRetryListener(this));
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
    }

    private void showLoading() {
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
    }

    private void showContent() {
        gifTipsView.hide();
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        registerEvent(ReportReadEvent.class, event -> {
            if (isAlive()) {
                // Clearing the flag before refreshing keeps onResume from loading a second time.
                needsRefresh = false;
                refreshData();
            } else {
                needsRefresh = true;
            }
        });
        // Refreshes without the isAlive check; refreshData's own guard still skips a fragment that
        // is detached or has no live activity.
        registerEvent(RefreshEvent.class, event ->
                refreshData());
        // a feed entry uploaded changes the feed
        registerEvent(DynamicUploadSuccessEvent.class, event -> {
            if (isAlive()) {
                needsRefresh = false;
                refreshData();
            } else {
                needsRefresh = true;
            }
        });
    }

    public void refreshData() {
        if (getActivity() == null || isDetached() || getActivity().isDestroyed()) {
            return;
        }
        // With nothing loaded it uses a first load, so a failure shows the full error page; with
        // rows shown it refreshes, so a failure only toasts and the list stays.
        if (dynamicList == null
                || dynamicList.getFeedList() == null
                || dynamicList.getFeedList().isEmpty()) {
            requestData(1);
        } else {
            requestData(2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is only available after onCreateView, so the views are bound here before loading
        // starts.
        bindViews(getView());
        checkLoginAndLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced without a check, so the fragment must be built through
        // newInstance; a missing subject leaves the field null.
        if (getArguments().get("subject") != null) {
            subject = (String) getArguments().get("subject");
        }
        // A missing is_finish key reads as false, which is the unfinished page.
        isFinish = getArguments().getBoolean("is_finish");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_subject_msg, container, false);
    }

    @Override
    public void onDestroyView() {
        // The latest request is unsubscribed before the view is torn down.
        KRetrofit.unsubscriber(request);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        // Called for the list's load-more gesture; requestData adds the last id for paging.
        requestData(3);
    }

    @Override
    public void onRefresh() {
        // A pull refresh always uses action 2, so even on an empty page a failure toasts rather
        // than showing the error page.
        requestData(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the refresh deferred by an event that arrived while the page wasn't alive.
        if (needsRefresh) {
            needsRefresh = false;
            refreshData();
        }
    }

    /**
     * Stores subject and is_finish in the arguments that onCreate reads back; SubjectMsgActivity
     * passes false for page 0 and true for page 1.
     */
    public static SubjectMsgFragment newInstance(String subject, boolean isFinish) {
        SubjectMsgFragment fragment = new SubjectMsgFragment();
        Bundle args = new Bundle();
        args.putString("subject", subject);
        args.putBoolean("is_finish", isFinish);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View view) {
        successLayout = view.findViewById(R.id.success_layout);
        tipsView = (CommonTipsView) view.findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView) view.findViewById(R.id.gifTipsView);
        listView = (XListView) view.findViewById(R.id.list_view);
        // Created with isFinish here, so handleResult normally reuses this adapter.
        adapter = new SubjectMsgAdapter(getActivity(), isFinish, listView);

        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
    }

    /**
     * Both list indicators are stopped since either could be running, and listView is only set in
     * bindViews. Only a failed first load shows the error page; other failures toast unless
     * isOfflineLogin is true, when nothing is shown.
     */
    final void onRequestFailed(int actionType, int errorCode, String errorMessage, boolean isOfflineLogin) {
        //隐藏刷新控件
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
        if (1 == actionType) {
            showNetError();
        } else if (!isOfflineLogin) {
            XToast.show(getContext(), R.string.local_net_error, null, 0);
        }
    }

    @Override
    public String getStatisticTag() {
        return "SubjectMsgFragment";
    }
}
