/*
 * Lists the lessons of one curriculum whose stored state is 1, shows internal storage usage, and
 * offers a manage mode for deleting several lessons at once. onCreate reads the curriculum id and
 * type from the Intent, opens a Realm that is kept in a field until onDestroy, binds the views and
 * loads the data. Clicks go through DownloadedClickListener into the package-level methods here.
 * The adapter owns the selection state, which setManageText reads back to label the bottom bar.
 * RxBus events either append a newly finished lesson or reload the list after another instance
 * deletes lessons.
 */
package com.syvatro.live.control.download.downloaded;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;
import com.syvatro.live.control.event.RxEvents.DownloadSuccessEvent;
import com.syvatro.live.control.event.RxEvents.DownloadedDeleteEvent;
import com.syvatro.live.common.activity.BaseActivity;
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

public class DownloadedActivity extends BaseActivity {

    LImageRTextTitle titleView;
    private RecyclerView recyclerView;
    DownloadedAdapter adapter;
    private View sdLayout;
    private ProgressBar sdProgress;
    private TextView sdTextView;
    private View manageBottomLayout;
    TextView selectAllTextView;
    TextView deleteTextView;
    /**
     * Read from the curriculum_id extra. It filters both the Realm query and the incoming download
     * events.
     */
    String curriculumId;
    /**
     * Opened in onCreate, then closed and set to null in onDestroy. Every use checks it for null
     * first.
     */
    private Realm realm;
    /**
     * Comes from the downloadType extra, with a default of 0. This class only passes it on to the
     * adapter.
     */
    int downloadType;
    private View.OnClickListener clickListener = new DownloadedClickListener(this);

    @Override
    protected String getStatisticTag() {
        return "DownloadedActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);
        // A logged-out user leaves before realm and the views are set up, so onDestroy finds realm
        // null and skips closing it.
        if(!AccountManager.getInstance().hasUserLogined()){//检测到未登录，关闭当前页面
            finish();
            return;
        }
        curriculumId = getIntent().getStringExtra("curriculum_id");
        downloadType = getIntent().getIntExtra("downloadType", 0);
        realm = RealmManager.getInstance().getRealm();
        bindViews();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(realm != null){
            realm.close();
            realm = null;
        }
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // A zero change duration makes the full redraws after each selection change show at once,
        // with no change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        titleView.getLeftImageView().setOnClickListener(clickListener);
        titleView.getRightTextView().setOnClickListener(clickListener);
        selectAllTextView.setOnClickListener(clickListener);
        deleteTextView.setOnClickListener(clickListener);
    }

    /**
     * Always starts outside manage mode: the title button reads manage and the bottom delete bar
     * is hidden.
     */
    private void initAdapter(){
        titleView.getRightTextView().setEnabled(true);
        titleView.getRightTextView().setText(R.string.manage);
        adapter = new DownloadedAdapter(this, curriculumId, downloadType);
        recyclerView.setAdapter(adapter);
        loadLessons();
        updateStorageInfo();
        manageBottomLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the adapter list from Realm, keeping only rows of this curriculum with state 1,
     * ordered by lessonIndex ascending. Each row is copied into a plain list so the adapter does
     * not hold the live query results. When realm is null the adapter keeps its current data.
     */
    private void loadLessons() {
        if(realm != null){
            RealmResults<LessonRealm> results =  realm.where(LessonRealm.class).equalTo("curriculumId", curriculumId)
                    .equalTo("state", 1)
                    .findAll().sort("lessonIndex", Sort.ASCENDING);
            List<LessonRealm> list = new ArrayList<>();
            for (LessonRealm realm:results) {
                list.add(realm.copy());
            }
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
        onDataChanged();
    }

    final void onDataChanged(){
    }

    /**
     * Called with a row position. It switches the adapter to manage mode and then marks that
     * position selected, so the first selection comes in the same step.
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

    final void toggleManageMode() {
        if (adapter.isManageMode()) {
            exitManageMode();
        } else {
            enterCancelMode();
        }
    }

    private void exitManageMode(){
        titleView.getRightTextView().setText(R.string.manage);
        adapter.toggleManageMode();
        adapter.notifyDataSetChanged();
        sdLayout.setVisibility(View.VISIBLE);
        manageBottomLayout.setVisibility(View.GONE);
    }

    private void enterCancelMode(){
        titleView.getRightTextView().setText(R.string.cancel);
        adapter.toggleManageMode();
        adapter.notifyDataSetChanged();
        sdLayout.setVisibility(View.GONE);
        manageBottomLayout.setVisibility(View.VISIBLE);
        setManageText();
    }

    /**
     * Toggles between all rows selected and none. With 3 rows and 3 selected it clears them; with
     * 2 of 3 it selects all. The total > 0 check stops an empty list, where 0 equals 0, from
     * counting as fully selected.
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
     * Refreshes the bottom bar from the adapter's counts. With 2 selected, the delete label is
     * delete_count formatted with 2, in red; with none it falls back to the plain delete text in
     * the normal color. The select-all label uses the same all-selected test as toggleSelectAll,
     * so it names the action a tap will take.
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
     * A tap with nothing selected does nothing. Otherwise a confirm dialog is shown, and its
     * buttons go to a DownloadedDeleteListener built with this activity.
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
        builder.setButtonCallback(new DownloadedDeleteListener(this));
        KDialog kDialog = builder.build();
        kDialog.show();
        kDialog.setPositiveColor(getResources().getColor(R.color.theme_blue));
        kDialog.setNegativeColor(getResources().getColor(R.color.theme_blue));
    }

    /**
     * Back first leaves manage mode, and only closes the activity when manage mode is off.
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
     * Fills the storage bar with the used share of internal storage. With 64 GB total and 16 GB
     * free, the bar shows (64-16)/64*100 = 75. A total of zero or less is handled apart, showing 0
     * progress and zero sizes instead of dividing by it.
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
     * The tab argument is stored under the downloadType extra.
     */
    public static void start(Context context, String curriculumId, int tab) {
        Intent intent = new Intent(context,DownloadedActivity.class);
        intent.putExtra("curriculum_id", curriculumId);
        intent.putExtra("downloadType", tab);
        context.startActivity(intent);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // a lesson of this curriculum finished downloading
        registerEvent(DownloadSuccessEvent.class, event -> {
            if(!event.getCurriculumId().equals(curriculumId))return;
            if(realm != null){
                // Looks the lesson up by id only, since the curriculum match was checked above. A
                // closed realm or a missing row leaves the list unchanged.
                LessonRealm record = realm.where(LessonRealm.class).equalTo("lessonId", event.getLessonId()).findFirst();
                if(record != null){
                    // In manage mode the bottom bar is refreshed because the total grew, and a
                    // larger total can change the select-all label.
                    adapter.addLesson(record.copy());
                    adapter.notifyDataSetChanged();
                    onDataChanged();
                    if(adapter.isManageMode()){
                        setManageText();
                    }
                }
            }
        });
        // lessons of this curriculum were deleted elsewhere
        registerEvent(DownloadedDeleteEvent.class, event -> {
            if(!event.getCurriculumId().equals(curriculumId))return;
            // An event whose activity string equals this instance's toString came from this
            // instance, so it is skipped. Other instances leave manage mode and reload from Realm.
            if(event.getActivityToString().equals(toString()))return;
            if(adapter.isManageMode()){
                exitManageMode();
            }
            loadLessons();
        });
    }
}
