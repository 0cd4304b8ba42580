/*
 * Shows finished downloads, one row per curriculum, under a header row that counts lessons still
 * downloading and opens the downloading screen. onCreate gets a Realm, builds the list and header
 * in initViews, then loadData fills both from LessonRealm rows. Rows in state 1 are grouped by
 * curriculumId into DownloadItem rows, and all other rows are counted for the header badge. Bus
 * events later re-run the badge, the list or both, and onDestroy closes the Realm and sets it to
 * null, after which both queries fall back to an empty list and a hidden badge.
 */
package com.syvatro.live.control.download.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.download.downloading.DownloadingActivity;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.control.event.RxEvents.DownloadAddEvent;
import com.syvatro.live.control.event.RxEvents.DownloadSuccessEvent;
import com.syvatro.live.control.event.RxEvents.DownloadedDeleteEvent;
import com.syvatro.live.control.event.RxEvents.DownloadingDeleteEvent;
import com.syvatro.live.domain.realm.download.LessonRealm;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadManageAvtiviity extends BaseActivity {

    LImageRImageTitle titleView;
    View downloadingLayout;
    private ListView listView;
    private TextView downloadingCountView;
    private View emptyLayout;
    private CommonTipsView tipsView;
    private DownloadAdapter adapter;
    /**
     * Serves both the title's left image and the downloading header row.
     */
    private OnSingleClickListener clickListener = new DownloadManageClickListener(this);
    /**
     * Opened in onCreate, then closed and set to null in onDestroy; loadDownloadList and
     * updateDownloadingCount check it for null before they query.
     */
    private Realm realm;

    /**
     * The list header isn't part of the adapter's count, so the empty tip shows whenever no
     * curriculum row is loaded, header or not. Each visibility change is also passed to VdsAgent.
     */
    private void updateEmptyView() {
        if (adapter.getCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emptyLayout, View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyLayout, View.VISIBLE);
            tipsView.setData(R.drawable.tips_download,
                    getString(R.string.tips_download_empty), null);
        }
    }

    final void openDownloading() {
        DownloadingActivity.start(this);
    }

    private void initViews() {
        titleView = (LImageRImageTitle) findViewById(R.id.title_view);
        listView = (ListView) findViewById(R.id.listview);
        // Inflated against listView with attachToRoot false, so it gets list layout params without
        // being attached; addHeaderView then adds it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_my_download_list, listView, false);
        downloadingLayout = headerView.findViewById(R.id.downloading_layout);
        downloadingCountView = (TextView) headerView.findViewById(R.id.downloading_count_textview);
        // Added before setAdapter, which older ListView versions require for header views.
        listView.addHeaderView(headerView);
        emptyLayout = findViewById(R.id.my_download_empty_layout);
        tipsView = (CommonTipsView) findViewById(R.id.common_tips_view);

        titleView.getLeftImageView().setOnClickListener(clickListener);
        downloadingLayout.setOnClickListener(clickListener);

        adapter = new DownloadAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        updateDownloadingCount();
        loadDownloadList();
    }

    private void loadDownloadList() {
        if (realm != null) {
            RealmQuery query = realm.where(LessonRealm.class);
            query.equalTo("state", Integer.valueOf(1));
            RealmResults realmResults = query.findAll()
                    .sort("curriculumId");
            List<DownloadItem> downloadItemList = new ArrayList<>();
            // Results are ordered by curriculum, so lessons of one curriculum are grouped into the latest item
            for (LessonRealm lesson : (RealmResults<LessonRealm>) realmResults) {
                // Example: sorted curriculumIds A, A, B first make an A row with count 1, then
                // raise it to count 2 and keep the larger endTime, then insert a new B row at
                // index 0, leaving [B, A] before the final sort.
                if (downloadItemList.isEmpty()
                        || !downloadItemList.get(0).getCurriculumId().equals(lesson.getCurriculumId())) {
                    DownloadItem download = new DownloadItem();
                    download.setCover(lesson.getCurriculumCover());
                    download.setCurriculumId(lesson.getCurriculumId());
                    download.setCurriculumName(lesson.getCurriculumName());
                    download.setCount(1);
                    download.setEndTime(lesson.getEndTime());
                    download.setDownloadType(lesson.getDownloadType());
                    downloadItemList.add(0, download);
                } else {
                    DownloadItem download = downloadItemList.get(0);
                    download.setCount(download.getCount() + 1);
                    download.setEndTime(Math.max(download.getEndTime(), lesson.getEndTime()));
                }
            }
            // The final order comes from DownloadItem's own comparison, not from the curriculumId
            // order used for grouping.
            Collections.sort(downloadItemList);
            adapter.setData(downloadItemList);
            adapter.notifyDataSetChanged();
        } else {
            // Without a Realm the list is cleared rather than left showing old rows.
            adapter.setData(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    private void updateDownloadingCount() {
        if (realm != null) {
            RealmQuery query = realm.where(LessonRealm.class);
            // This counts the lessons not in state 1, while the finished list uses those in
            // state 1. A count of zero hides the badge rather than showing "0".
            query.notEqualTo("state", Integer.valueOf(1));
            RealmResults results = query.findAll();
            // Example: three lessons in states other than 1 show "3" on the badge.
            if (results.size() == 0) {
                downloadingCountView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(downloadingCountView, View.GONE);
            } else {
                downloadingCountView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(downloadingCountView, View.VISIBLE);
                downloadingCountView.setText(String.valueOf(results.size()));
            }
        } else {
            downloadingCountView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(downloadingCountView, View.GONE);
        }
    }

    /**
     * A null context returns without starting anything.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DownloadManageAvtiviity.class);
        context.startActivity(intent);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // A new download changes only the in-progress count, so only the badge is recounted.
        registerEvent(DownloadAddEvent.class, event ->
                updateDownloadingCount());
        // a downloading lesson deleted changes the count as well
        registerEvent(DownloadingDeleteEvent.class, event ->
                updateDownloadingCount());
        // A finished download is handled by reloading both the badge and the finished list.
        registerEvent(DownloadSuccessEvent.class, event -> {
            updateDownloadingCount();
            loadDownloadList();
        });
        // Deleting a finished download changes only the state 1 list.
        registerEvent(DownloadedDeleteEvent.class, event ->
                loadDownloadList());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadmanage);
        // The Realm must be set before loadData, and initViews must also run first because
        // loadData writes to the adapter and the header views.
        realm = RealmManager.getInstance().getRealm();
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        // From here the Realm is null, so any later event handler shows an empty list and hides
        // the badge.
        super.onDestroy();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    protected String getStatisticTag() {
        return "DownloadManageAvtiviity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }
}
