/*
 * Lists every lesson whose stored state is not 1, from all curricula and ordered by start time.
 * The screen also shows a storage bar, a tip when the list is empty, and a manage mode for
 * deleting several lessons at once. onCreate opens a Realm that is kept until onDestroy, binds the
 * views, loads the list, and binds the FileDownloader service if it is not yet connected. RxBus
 * events then keep the rows current: progress, failure, add and pending events update single
 * lessons, and a success removes the row. The adapter owns the selection state, which
 * setManageText reads back to label the bottom bar.
 */
package com.syvatro.live.control.download.downloading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.calrivel.student.R;
import com.syvatro.live.control.event.RxEvents.DownloadAddEvent;
import com.syvatro.live.control.event.RxEvents.DownloadFailedEvent;
import com.syvatro.live.control.event.RxEvents.DownloadPendingEvent;
import com.syvatro.live.control.event.RxEvents.DownloadProgressEvent;
import com.syvatro.live.control.event.RxEvents.DownloadResumeEvent;
import com.syvatro.live.control.event.RxEvents.DownloadSuccessEvent;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.domain.realm.download.LessonRealm;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.StringUtil;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.StorageUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DownloadingActivity extends BaseActivity {

    LImageRTextTitle titleView;
    private CommonTipsView tipsView;
    private RecyclerView recyclerView;
    DownloadingAdapter adapter;
    private View sdLayout;
    private ProgressBar sdProgress;
    private TextView sdTextView;
    private View manageBottomLayout;
    TextView selectAllTextView;
    TextView deleteTextView;
    /**
     * Opened in onCreate, then closed and set to null in onDestroy. The Realm lookups in the event
     * handlers check it for null first.
     */
    private Realm realm;
    private View.OnClickListener clickListener = new DownloadingClickListener(this);
    /**
     * Passed to FileDownloader.getImpl() in registerDownloadListener and again in onDestroy, after which it is
     * cleared.
     */
    private FileDownloadConnectListener downloadListener = new DownloadListenerImpl(this);

    @Override
    protected String getStatisticTag() {
        return "DownloadingActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        // A logged-out user leaves before realm, the views and the service listener are set up.
        if(!AccountManager.getInstance().hasUserLogined()){//检测到未登录，关闭当前页面
            finish();
            return;
        }
        realm = RealmManager.getInstance().getRealm();
        bindViews();
        initAdapter();
        registerDownloadListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(realm != null){
            realm.close();
            realm = null;
        }
        // Runs even after the logged-out early return. The listener field is assigned at
        // construction, so it is still set here.
        FileDownloader.getImpl().removeServiceConnectListener(downloadListener);
        downloadListener = null;
    }

    private void bindViews() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        sdLayout =  findViewById(R.id.sd_layout);
        sdProgress = (ProgressBar) findViewById(R.id.sd_progress);
        sdTextView = (TextView) findViewById(R.id.sd_textview);
        manageBottomLayout =  findViewById(R.id.manage_bottom_layout);
        selectAllTextView = (TextView) findViewById(R.id.select_all_textview);
        deleteTextView = (TextView) findViewById(R.id.delete_textview);
        // updateEmptyTips shows this tips view whenever the adapter has no rows.
        tipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Change animations take no time, so the selection redraws made by notifyDataSetChanged
        // show at once.
        recyclerView.getItemAnimator().setChangeDuration(0);
        titleView.getLeftImageView().setOnClickListener(clickListener);
        titleView.getRightTextView().setOnClickListener(clickListener);
        selectAllTextView.setOnClickListener(clickListener);
        deleteTextView.setOnClickListener(clickListener);
    }

    /**
     * Loads every row whose state is not 1, from all curricula, sorted by startTime ascending. It
     * stores copies so the adapter does not hold live Realm results. The empty tip and the storage
     * bar are then set from that result, and manage mode starts hidden.
     */
    private void initAdapter(){
        titleView.getRightTextView().setEnabled(true);
        titleView.getRightTextView().setText(R.string.manage);
        adapter = new DownloadingAdapter(this);
        recyclerView.setAdapter(adapter);
        if(realm != null){
            RealmResults<LessonRealm> results =  realm.where(LessonRealm.class).notEqualTo("state", 1)
                    .findAll().sort("startTime", Sort.ASCENDING);
            List<LessonRealm> list = new ArrayList<>();
            for (LessonRealm realm:results) {
                list.add(realm.copy());
            }
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
        updateEmptyTips();
        updateStorageInfo();
        manageBottomLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the tip, with the download image and the empty text, when the adapter has no rows, and
     * hides it otherwise. Call it after any change to the row count.
     */
    final void updateEmptyTips(){
        if(adapter.getItemCount() > 0){
            tipsView.setVisibility(View.GONE);
        }else{
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setData(R.drawable.tips_download, getString(R.string.tips_download_empty), null);
        }
    }

    /**
     * Switches the adapter to manage mode and then marks the given position, so the first
     * selection comes with entering the mode.
     */
    public void enterManageModeAndSelect(int position){
        titleView.getRightTextView().setText(R.string.cancel);
        adapter.toggleManageMode();
        adapter.getSelectedStates().set(position,true);
        adapter.notifyDataSetChanged();
        sdLayout.setVisibility(View.GONE);
        manageBottomLayout.setVisibility(View.VISIBLE);
        setManageText();
    }

    /**
     * The adapter's current mode picks the branch. Each branch flips the mode once and swaps the
     * storage bar for the bottom bar, or the other way round.
     */
    final void toggleManageMode() {
        if (adapter.isManageMode()) {
            exitManageMode();
        } else {
            enterManageMode();
        }
    }

    private void exitManageMode(){
        titleView.getRightTextView().setText(R.string.manage);
        adapter.toggleManageMode();
        adapter.notifyDataSetChanged();
        sdLayout.setVisibility(View.VISIBLE);
        manageBottomLayout.setVisibility(View.GONE);
    }

    private void enterManageMode(){
        titleView.getRightTextView().setText(R.string.cancel);
        adapter.toggleManageMode();
        adapter.notifyDataSetChanged();
        sdLayout.setVisibility(View.GONE);
        manageBottomLayout.setVisibility(View.VISIBLE);
        setManageText();
    }

    /**
     * With 4 rows all selected, a tap clears them; with 1 of 4 selected, it selects all. The total
     * > 0 check keeps an empty list from counting as fully selected.
     */
    final void toggleSelectAll() {
        int selectCount = adapter.getSelectedCount();
        int total = adapter.getItemCount();
        if(selectCount == total && total > 0) {
            adapter.unselectAll();
            adapter.notifyDataSetChanged();
        } else {
            adapter.selectAll();
            adapter.notifyDataSetChanged();
        }
        setManageText();
    }

    /**
     * With 3 selected, the delete label shows delete_count formatted with 3, in red; with 0 it
     * shows the plain delete text in the normal color. The select-all label uses the same test as
     * toggleSelectAll.
     */
    public void setManageText(){
        int selectCount = adapter.getSelectedCount();//统计下已经选中的项数
        int total = adapter.getItemCount();//获取item
        if (selectCount > 0) {
            deleteTextView.setTextColor(getResources().getColor(R.color.manage_mode_bottom_text_red_color));
            deleteTextView.setText(String.format(getResources().getString(R.string.delete_count),selectCount));
        } else {
            deleteTextView.setTextColor(getResources().getColor(R.color.manage_mode_bottom_text_noraml_color));
            deleteTextView.setText(R.string.delete);
        }
        if (selectCount == total && total > 0) {
            selectAllTextView.setText(R.string.select_all_cancel);
        } else {
            selectAllTextView.setText(R.string.select_all);
        }
    }

    final void onCloseClick() {
        finish();
    }

    /**
     * A tap with nothing selected is ignored. Otherwise the confirm dialog sends its buttons to a
     * DownloadingDeleteListener built with this activity.
     */
    final void onDeleteClick() {
        if (adapter.getSelectedCount() == 0) {
            //没勾选中任何item就点击批量删除，点击事件不响应
            return;
        }
        KDialog.Builder builder = new KDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage(R.string.are_you_sure_to_delete_select_lesson);
        builder.setPositiveButton(R.string.sure);
        builder.setNegativeButton(R.string.cancel);
        builder.setButtonCallback(new DownloadingDeleteListener(this));
        KDialog kDialog = builder.build();
        kDialog.show();
        kDialog.setPositiveColor(getResources().getColor(R.color.theme_blue));
        kDialog.setNegativeColor(getResources().getColor(R.color.theme_blue));
    }

    /**
     * Back leaves manage mode first, and only closes the screen when manage mode is off.
     */
    @Override
    public void onBackPressed() {
        if (adapter.isManageMode()) {
            exitManageMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows used internal storage as a percentage. With 32 GB total and 8 GB free, the bar shows
     * (32-8)/32*100 = 75. A total of zero or less is handled apart, showing 0 progress and zero
     * sizes instead of dividing by it.
     */
    private void updateStorageInfo() {
        long totalSize = StorageUtil.getInternalSDTotalSize();
        long freeSize = StorageUtil.getAvaliableSizeOnInternalSdcard();
        if(totalSize <= 0){
            sdProgress.setProgress(0);
            sdTextView.setText(String.format(getString(R.string.sd_space_info),
                    StringUtil.getSizeText(this, 0),
                    StringUtil.getSizeText(this, 0)));
        }else{
            sdProgress.setProgress((int) ((totalSize - freeSize)/(float)totalSize*100.0f));
            sdTextView.setText(String.format(getString(R.string.sd_space_info),
                    StringUtil.getSizeText(this, totalSize),
                    StringUtil.getSizeText(this, freeSize)));
        }

    }

    /**
     * Opens the screen with no extras, so the list is never filtered by curriculum.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,DownloadingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both calls run only when FileDownloader.getImpl().isServiceConnected() is false. Otherwise the listener is not passed here at
     * all.
     */
    private void registerDownloadListener(){
        if(!FileDownloader.getImpl().isServiceConnected()){
            FileDownloader.getImpl().bindService();
            FileDownloader.getImpl().addServiceConnectListener(downloadListener);
        }
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // a failed lesson shows its reason
        registerEvent(DownloadFailedEvent.class, event -> adapter.updateLessonState(recyclerView, event.getLessonId()));
        // A finished download of any lesson removes its row here, with no curriculum filter. The empty tip
        // and the manage counts must then be refreshed.
        registerEvent(DownloadSuccessEvent.class, lessonUpdateEvent -> {
            adapter.removeLesson(lessonUpdateEvent.getLessonId());
            adapter.notifyDataSetChanged();
            updateEmptyTips();
            if(adapter.isManageMode()){
                setManageText();
            }
        });
        // Two handlers listen to the same progress event: the first updates by download id and the
        // second by lesson id, both with the bytes downloaded so far.
        registerEvent(DownloadProgressEvent.class, event -> adapter.updateDownloadProgress(event.getDownloadId(), event.getSoFarBytes()));
        registerEvent(DownloadProgressEvent.class, event -> adapter.updateLessonProgress(event.getLessonId(),event.getSoFarBytes()));

        // A newly added download is looked up by lesson id, and a copy of the row goes to
        // updateLesson. With realm closed or no matching row, the list stays as it is.
        registerEvent(DownloadAddEvent.class, event -> {
            if(realm != null){
                LessonRealm record = realm.where(LessonRealm.class).equalTo("lessonId", event.getLessonId()).findFirst();
                if(record != null){
                    adapter.updateLesson(record.copy());
                }
            }
        });

        // Same lookup as the add event, once the row holds its task id. A save with no matching row changes nothing.
        registerEvent(DownloadPendingEvent.class, lessonSaveEvent -> {
            if(realm != null){
                LessonRealm record = realm.where(LessonRealm.class).equalTo("lessonId", lessonSaveEvent.getLessonId()).findFirst();
                if(record != null){
                    adapter.updateLesson(record.copy());
                }
            }
        });

        // Resume events refresh the whole adapter only while isResume() is true. When it is false,
        // the event is ignored here.
        registerEvent(DownloadResumeEvent.class, event -> {
            if (isResume()) {
                adapter.refresh();
            }
        });

    }
}
