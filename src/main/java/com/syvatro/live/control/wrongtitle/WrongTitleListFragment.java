/*
 * Lists the entries of a wrong-question entity passed in through the arguments set by newInstance,
 * in one of two modes, TYPE_TOTAl or TYPE_UNGET. onCreateView reads the arguments and inflates the
 * layout. onActivityCreated then finds the views and shows one of three states: the network error
 * tips for null data, the empty tips for an empty list, or the recycler view filled through the
 * adapter. Tapping an item opens a web page for that lesson, and the page's mode depends on the
 * type.
 */
package com.syvatro.live.control.wrongtitle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.H5WebViewActivity;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.wrongtitle.WrongTitleEntity;
import com.syvatro.live.params.wrongtitle.WrongTitleListEntity;
import com.syvatro.live.recyclerview.WrongTitleAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.KLog;

import java.util.List;

public class WrongTitleListFragment extends BaseFragment implements OnItemClickListener<WrongTitleListEntity> {

    /**
     * The type is passed to WrongTitleAdapter and decides the web page mode in onItemClick.
     */
    public static final int TYPE_TOTAl = 1;
    public static final int TYPE_UNGET = 2;

    private WrongTitleAdapter adapter;
    private WrongTitleEntity entity;
    private RecyclerView recyclerView;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    private int type;

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.bg_no_error, "该科目还未收集错题！", null);
        // Also cancels any subscriptions registered on this fragment.
        cancleAllRetrofitSubscriber();
    }

    private void showNetErrorView() {
        commonTipsView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.GONE);
        commonTipsView.setData(R.drawable.bg_no_net, "网络错误，请尝试下拉刷新！", null);
    }

    public static WrongTitleListFragment newInstance(WrongTitleEntity entity, int type) {
        Bundle bundle = new Bundle();
        // The entity may be null; it is stored as a parcelable and read back in onCreateView.
        bundle.putParcelable("data", entity);
        bundle.putInt("type", type);
        WrongTitleListFragment fragment = new WrongTitleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showSuccessView() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        commonTipsView = (CommonTipsView) view.findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView) view.findViewById(R.id.gif_tips_view);
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new WrongTitleAdapter(getContext(), type);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Needs a non-null entity; onActivityCreated only calls this in its non-empty branch.
        updateData(entity.getWrongTitleListEntities());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView returns the inflated layout and entity and type are
        // already set.
        findViews(getView());

        // Checked in this order because null means the request failed, while an empty list means
        // there is nothing to show.
        if (entity == null) {
            showNetErrorView();
        } else if (entity.getWrongTitleListEntities().size() == 0) {
            showEmptyView();
        } else {
            showSuccessView();
            initRecyclerView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        entity = bundle.getParcelable("data");
        return inflater.inflate(R.layout.no_title_common_recyclerview, container, false);
    }

    @Override
    public String getStatisticTag() {
        return "WrongTitleListFragment";
    }

    public void updateData(List<WrongTitleListEntity> singleSubjectEntityList) {
        adapter.update(singleSubjectEntityList);
    }

    @Override
    public void onItemClick(WrongTitleListEntity data, int position) {
        KLog.d("WrongTitleListFragment", "lesson_id->" + data.getLessonId());
        // Type 1 (TYPE_TOTAl) opens mode view with type 2; any other type opens mode practise with
        // type 0. The login token and the lesson id are added as query parameters.
        H5WebViewActivity.start(getContext(), XinghuoLineUrls.getXinghuoLineH5RootUrl() +
                "/app/question/wrong?token=" + AccountManager.getInstance().getLoginToken() + "&lesson_id=" + data.getLessonId() + "&mode=" + (type == 1 ? "view" : "practise") + "&type=" + (type == 1 ? 2 : 0));
    }
}
