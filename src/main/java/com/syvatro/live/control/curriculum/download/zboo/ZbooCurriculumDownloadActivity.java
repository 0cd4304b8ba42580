/*
 * Shows a six-column grid of a curriculum's playback lessons and lets the user download them one
 * at a time or all at once, at a chosen definition. On create it requests the curriculum detail,
 * and lessons are fetched in pages of 72 through Retrofit callbacks. Each grid item's status comes
 * from the LessonRealm records in the shared Realm and the current definition. RxBus download
 * events update single items as they arrive, while delete events and definition changes recompute
 * every status. A download request passes checks for version support, login, Realm, mobile network
 * and an existing download in another definition before it reaches DownloadHelper.
 */
package com.syvatro.live.control.curriculum.download.zboo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welvitor.player.util.DisplayUtil;

import com.calrivel.student.R;
import com.syvatro.live.MainActivity;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.swiperefresh.SRecyclerAdapterWrapper;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.download.manager.DownloadManageAvtiviity;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.download.DownloadHelper;
import com.syvatro.live.control.download.DownloadState;
import com.syvatro.live.control.event.RxEvents.DownloadFailedEvent;
import com.syvatro.live.control.event.RxEvents.DownloadPauseEvent;
import com.syvatro.live.control.event.RxEvents.DownloadPendingEvent;
import com.syvatro.live.control.event.RxEvents.DownloadProgressEvent;
import com.syvatro.live.control.event.RxEvents.DownloadRealStartEvent;
import com.syvatro.live.control.event.RxEvents.DownloadResumeEvent;
import com.syvatro.live.control.event.RxEvents.DownloadSuccessEvent;
import com.syvatro.live.control.event.RxEvents.DownloadedDeleteEvent;
import com.syvatro.live.control.event.RxEvents.DownloadingDeleteEvent;
import com.syvatro.live.core.widget.grid.DownloadableChecker;
import com.syvatro.live.recyclerview.base.GridSpaceItemDecoration;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooCurriculum;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.domain.live.PullUrlInfo;
import com.syvatro.live.domain.realm.download.LessonRealm;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.StringUtil;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.NetworkUtil;
import com.syvatro.live.util.StorageUtil;
import com.syvatro.live.util.XToast;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

public class ZbooCurriculumDownloadActivity extends BaseActivity implements SRecyclerAdapterWrapper.LoadMoreListener {

    /**
     * Intent extra key that start writes and onCreate reads back.
     */
    private static final String CURRICULUM_ID = "curriculum_id";

    GifTipsView loadingView;
    LImageRTextTitle titleBar;
    View definitionLayout;
    private TextView definitionTextView, sdTextView;
    TextView downloadAllTextView;
    RecyclerView recyclerView;
    CommonTipsView tipsView;

    DownloadAdapter downloadAdapter;
    SRecyclerAdapterWrapper adapterWrapper;

    private String curriculumId;
    /**
     * Must be non-null before any download is added, because downloadLesson and startDownload read
     * its name with no null check.
     */
    ZbooCurriculum curriculum;
    /**
     * Index into PullUrlInfo.DEFINITION_STRING_ID and the value matched against event and Realm
     * definitions; the dialog maps 1, 2 and anything else to its three options.
     */
    int definition;

    /**
     * Kept so a dialog that is still open can be dismissed before a new one is built.
     */
    AlertDialog definitionDialog;

    /**
     * One listener instance is shared by the title bar buttons, the definition row, the
     * download-all button and the tips button.
     */
    private View.OnClickListener clickListener= new ClickListener(this);

    /**
     * Null before onCreate opens it, and again after onDestroy closes it; the code that queries
     * Realm checks for null first.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the tint setting is in place when the base activity sets
        // itself up.
        setTintEnable(true,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_download);

        // A logged-out user never reaches the Realm setup, so realm stays null and onDestroy skips
        // the close.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }

        curriculumId = getIntent().getStringExtra(CURRICULUM_ID);

        // 默认超清
        definition = 1;

        // This instance serves every query on this screen and is closed in onDestroy.
        realm = RealmManager.getInstance().getRealm();

        initViews();

        // The views must be bound first, because showLoading writes to the definition and storage
        // labels.
        showLoading();
    }

    /**
     * Binds the views and builds the grid, whose item width fills six columns exactly.
     */
    private void initViews() {
        titleBar = findViewById(R.id.title_view);
        definitionLayout = findViewById(R.id.definition_layout);
        definitionTextView = findViewById(R.id.definition_textview);
        sdTextView = findViewById(R.id.sd_textview);
        loadingView = findViewById(R.id.loading_view);
        tipsView = findViewById(R.id.common_tips_view);

        int verticalSpace = getResources().getDimensionPixelSize(R.dimen.curriculum_download_grid_vertical_space);
        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.curriculum_download_grid_horizontal_space);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.curriculum_download_grid_padding_top);
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.curriculum_download_grid_padding_left);
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.curriculum_download_grid_padding_right);
        // Six columns leave five gaps; with a 1080 px display, 12 px spacing and 24 px side
        // padding, (1080 - 60 - 24 - 24) / 6 = 162 px per item.
        int itemWidth = (DisplayUtil.getDisplayWidth(this) - horizontalSpace * 5 - paddingLeft - paddingRight) / 6;
        recyclerView = findViewById(R.id.recyclerview);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(horizontalSpace, verticalSpace));
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        downloadAdapter = new DownloadAdapter(this, itemWidth, definition);
        // The wrapper uses the same span count of 6 as the layout manager, and this activity
        // answers its load-more requests.
        adapterWrapper = new SRecyclerAdapterWrapper(recyclerView, downloadAdapter, SRecyclerAdapterWrapper.ADAPTER_TYPE_GRID, 6);
        recyclerView.setAdapter(adapterWrapper);
        adapterWrapper.setLoadMoreListener(this);

        downloadAllTextView = findViewById(R.id.download_all_textview);

        titleBar.getLeftImageView().setOnClickListener(clickListener);
        titleBar.getRightTextView().setOnClickListener(clickListener);
        definitionLayout.setOnClickListener(clickListener);
        downloadAllTextView.setOnClickListener(clickListener);
        tipsView.getButtonTextView().setOnClickListener(clickListener);

        titleBar.getRightTextView().setTextColor(getResources().getColorStateList(R.color.selector_theme_green));

        // Stays disabled until some item's status counts as downloadable in
        // checkDownloadAllEnable.
        downloadAllTextView.setEnabled(false);
    }

    @Override
    protected String getStatisticTag() {
        return "ZbooCurriculumDownloadActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Each progress-type handler first drops events whose download type isn't 1, then updates one
     * item only when the curriculum and definition both match the screen's. A lesson downloading
     * in another definition therefore leaves the grid unchanged.
     */
    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        registerEvent(DownloadPendingEvent.class, event -> {
            if (event.getDownloadType() != 1) {
                return;
            }
            if (event.getCurriculumId().equals(curriculumId) && event.getDefinition() == definition) {
                // The lesson id arrives as a string and the adapter looks items up by a long, so a
                // non-numeric id would throw here.
                downloadAdapter.updateItemState(adapterWrapper, Long.valueOf(event.getLessonId()), 1);
                checkDownloadAllEnable();
            }
        });
        registerEvent(DownloadRealStartEvent.class, event -> {
            if (event.getDownloadType() != 1) {
                return;
            }
            if (event.getCurriculumId().equals(curriculumId) && event.getDefinition() == definition) {
                downloadAdapter.updateItemState(adapterWrapper, Long.valueOf(event.getLessonId()), 2);
                checkDownloadAllEnable();
            }
        });
        registerEvent(DownloadProgressEvent.class, event -> {
            if (event.getDownloadType() != 1 || realm == null) {
                return;
            }
            // progress names the lesson alone: its row tells the curriculum and definition
            LessonRealm row = realm.where(LessonRealm.class).equalTo("lessonId", event.getLessonId()).findFirst();
            if (row != null && row.getCurriculumId().equals(curriculumId) && row.getDefinition() == definition) {
                downloadAdapter.updateItemState(adapterWrapper, Long.valueOf(event.getLessonId()), 2);
                checkDownloadAllEnable();
            }
        });
        registerEvent(DownloadPauseEvent.class, event -> {
            if (event.getDownloadType() != 1) {
                return;
            }
            if (event.getCurriculumId().equals(curriculumId) && event.getDefinition() == definition) {
                downloadAdapter.updateItemState(adapterWrapper, Long.valueOf(event.getLessonId()), 3);
                checkDownloadAllEnable();
            }
        });
        // A resumed download shows as downloading (2), the same as a real start or a progress
        // tick.
        registerEvent(DownloadResumeEvent.class, event -> {
            if (event.getDownloadType() != 1) {
                return;
            }
            if (event.getCurriculumId().equals(curriculumId) && event.getDefinition() == definition) {
                downloadAdapter.updateItemState(adapterWrapper, Long.valueOf(event.getLessonId()), 2);
                checkDownloadAllEnable();
            }
        });
        registerEvent(DownloadSuccessEvent.class, event -> {
            if (event.getDownloadType() != 1) {
                return;
            }
            if (event.getCurriculumId().equals(curriculumId) && event.getDefinition() == definition) {
                downloadAdapter.updateItemState(adapterWrapper, Long.valueOf(event.getLessonId()), 4);
                checkDownloadAllEnable();
            }
        });
        // Failed maps to 6; 5 is reserved for lessons with no URL in the current definition, which
        // refreshDownloadStates sets.
        registerEvent(DownloadFailedEvent.class, event -> {
            if (event.getDownloadType() != 1) {
                return;
            }
            if (event.getCurriculumId().equals(curriculumId) && event.getDefinition() == definition) {
                downloadAdapter.updateItemState(adapterWrapper, Long.valueOf(event.getLessonId()), 6);
                checkDownloadAllEnable();
            }
        });
        registerEvent(DownloadingDeleteEvent.class, event -> {
            // Ignores the event this instance posted itself in startDownload. Deletes from any
            // other screen trigger a full refresh regardless of curriculum.
            if (event.getActivityToString().equals(toString())) {
                return;
            }
            refreshDownloadStates();
            checkDownloadAllEnable();
        });
        // Unlike the handler above, this one has no sender check, so the post from startDownload
        // refreshes this screen too.
        registerEvent(DownloadedDeleteEvent.class, event -> {
            if (event.getDownloadType() != 1) {
                return;
            }
            if (!event.getCurriculumId().equals(curriculumId)) {
                return;
            }
            refreshDownloadStates();
            checkDownloadAllEnable();
        });
    }

    /**
     * 显示加载状态并请求课程详情
     */
    private void showLoading() {
        // Shows the definition label and the free internal storage, hides the grid while keeping
        // its layout space, then starts the detail request.
        definitionTextView.setText(PullUrlInfo.DEFINITION_STRING_ID[definition]);
        long storageSize = StorageUtil.getAvaliableSizeOnInternalSdcard();
        sdTextView.setText(StringUtil.getSizeText(this, storageSize) + "可用");
        recyclerView.setVisibility(View.INVISIBLE);
        loadingView.showLoadingRightNow(R.drawable.tips_timu_gif, null);
        loadCurriculumDetail();
    }

    /**
     * Wraps finish at package level.
     */
    final void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            // Setting the field to null after closing makes later RxBus events and refreshes skip
            // their Realm queries.
            realm.close();
            realm = null;
        }
    }

    @Override
    public void onLoadMore() {
        final Observable invoke = KRetrofit.getInstance()
                .getXiaoHttpService()
                .getZbooCurriculumApi()
                .getZbooPlaybackList(curriculumId,downloadAdapter.getItems().size(), 72);
        LoadMoreCallback loadMoreCallback = new LoadMoreCallback(ZbooCurriculumDownloadActivity.this);
        // The callback is handed to the base activity after subscribing, in the same way as every
        // request here.
        KRetrofit.subscriber(invoke,loadMoreCallback);
        addRetrofitSubscriber(loadMoreCallback);
    }

    /**
     * Requests the first page, offset 0 and size 72; later pages go through onLoadMore.
     */
    final void loadLessons() {
        final Observable invoke = KRetrofit.getInstance()
                .getXiaoHttpService()
                .getZbooCurriculumApi()
                .getZbooPlaybackList(curriculumId,0, 72);
        LessonsCallback lessonsCallback = new LessonsCallback(ZbooCurriculumDownloadActivity.this);
        KRetrofit.subscriber(invoke,lessonsCallback);
        addRetrofitSubscriber(lessonsCallback);
    }

    /**
     * Also used by hideTipsView, so a retry from the tips view repeats the request from the start.
     */
    private void loadCurriculumDetail() {
        Observable invoke =
                KRetrofit.getInstance()
                        .getXiaoHttpService()
                        .getZbooCurriculumApi()
                        .getZBooCurriculum(curriculumId);
        CurriculumDetailCallback curriculumDetailCallback = new CurriculumDetailCallback(ZbooCurriculumDownloadActivity.this);
        KRetrofit.subscriber(invoke,curriculumDetailCallback);
        addRetrofitSubscriber(curriculumDetailCallback);
    }

    /**
     * 刷新下载按钮状态
     */
    final void refreshDownloadStates() {
        if (realm == null) {
            return;
        }
        List<DownloadItem> downloadList = downloadAdapter.getItems();
        if (downloadList.isEmpty()) {
            return;
        }
        RealmQuery<LessonRealm> query = realm.where(LessonRealm.class);
        query.equalTo("curriculumId", curriculumId);
        RealmResults<LessonRealm> results = query.findAll();
        for (DownloadItem downloadItem : downloadList) {
            // This check runs before the Realm lookup, so a lesson with a stored download but no
            // URL in the current definition still shows 5.
            if (!downloadItem.getEntity().getVideoPlayUrlEntity().hasUrl(definition)) {
                downloadItem.setStatus(5);
                continue;
            }
            downloadItem.setStatus(0);
            for (LessonRealm lessonRealm : results) {
                if (lessonRealm.getLessonId().equals(String.valueOf(downloadItem.getEntity().getLessonId()))
                        && lessonRealm.getDefinition() == definition) {
                    // Maps the stored state to the grid status: waiting 1, downloading 2, paused
                    // 3, downloaded 4, failed 6. A matching record whose state fits none of these keeps 0.
                    // waiting: queued behind the lesson that is downloading
                    if (DownloadState.isDownloading(lessonRealm.getState())
                            && !lessonRealm.getLessonId().equals(DownloadHelper.getInstance().getNowDownloadingLessonId())) {
                        downloadItem.setStatus(1);
                        break;
                    }
                    // Reached only for the lesson that DownloadHelper reports as downloading now,
                    // because every other downloading record was caught just above.
                    if (DownloadState.isDownloading(lessonRealm.getState())) {
                        downloadItem.setStatus(2);
                        break;
                    }
                    if (DownloadState.isPause(lessonRealm.getState())) {
                        downloadItem.setStatus(3);
                        break;
                    }
                    // Not an else-if chain: if both success and failed matched, failed would win,
                    // since it is checked last.
                    if (DownloadState.isSuccess(lessonRealm.getState())) {
                        downloadItem.setStatus(4);
                    }
                    // failed: a tap retries it
                    if (DownloadState.isFailed(lessonRealm.getState())) {
                        downloadItem.setStatus(6);
                    }
                    break;
                }
            }
        }
        // Items are changed in place, so the whole wrapper is redrawn rather than single rows.
        adapterWrapper.notifyDataSetChanged();
    }

    /**
     * Builds a fresh three-option dialog each time and marks the current definition as selected;
     * any value other than 1 or 2 selects the standard option.
     */
    final void showDefinitionDialog() {
        if (definitionDialog != null && definitionDialog.isShowing()) {
            definitionDialog.dismiss();
            definitionDialog = null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_settings_definition_select, null);
        TextView superTextView = view.findViewById(R.id.definition_super_text);
        TextView highTextView = view.findViewById(R.id.definition_high_text);
        TextView standardTextView = view.findViewById(R.id.definition_standard_text);
        View.OnClickListener onClickListener = new DefinitionClickListener(this);
        superTextView.setOnClickListener(onClickListener);
        highTextView.setOnClickListener(onClickListener);
        standardTextView.setOnClickListener(onClickListener);
        if (definition == 1) {
            superTextView.setSelected(true);
        } else if (definition == 2) {
            highTextView.setSelected(true);
        } else {
            standardTextView.setSelected(true);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        definitionDialog = builder.show();
    }

    public SRecyclerAdapterWrapper getAdapterWrapper() {
        return adapterWrapper;
    }

    /**
     * Launches this screen for one curriculum; the id is the only extra onCreate reads.
     */
    public static void start(Context context, String curriculumId) {
        Intent intent = new Intent(context, ZbooCurriculumDownloadActivity.class);
        intent.putExtra(CURRICULUM_ID, curriculumId);
        context.startActivity(intent);
    }

    /**
     * Checks run in this order: version support, login, Realm, then network type. On a mobile
     * network the download waits for the confirm dialog's listener; otherwise it goes straight to
     * downloadLesson with the definition prompt enabled.
     */
    public void download(ZbooPlaybackEntity lesson) {
        if (!lesson.getVideoPlayUrlEntity().isVersionSupport()) {
            //版本不支持
            XToast.show(this, R.string.download_version_not_support, null, 0);
            return;
        }

        // Returns with no toast, unlike the other checks here.
        if (!AccountManager.getInstance().hasUserLogined()) {
            return;
        }

        if (realm == null) {
            XToast.show(this, R.string.download_realm_null_tips, null, 0);
            return;
        }

        if (NetworkUtil.isNetWorkMobileType(this)) {//移动网络
            KDialog.Builder builder = new KDialog.Builder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.download_isNetWorkMobileType);
            builder.setPositiveButton(R.string.sure);
            builder.setNegativeButton(R.string.cancel);
            builder.setButtonCallback(new DownloadConfirmListener(this, lesson));
            builder.build().show();
        } else {
            downloadLesson(lesson, true);
        }
    }

    /**
     * Enables the download-all button when at least one item's status passes DownloadableChecker;
     * an empty list leaves it disabled.
     */
    public void checkDownloadAllEnable() {
        boolean enable = false;
        for (DownloadItem item : downloadAdapter.getItems()) {
            if (DownloadableChecker.isDownloadable(item.getStatus())) {
                enable = true;
                break;
            }
        }
        downloadAllTextView.setEnabled(enable);
    }

    /**
     * Collects the lessons whose status passes DownloadableChecker. If any one of them lacks
     * version support, the whole batch stops after a single toast. The mobile-network prompt
     * appears once for the whole batch, not once per lesson.
     */
    final void downloadAllLessons() {
        if (!AccountManager.getInstance().hasUserLogined()) {
            return;
        }

        if (realm == null) {
            XToast.show(this, R.string.download_realm_null_tips, null, 0);
            return;
        }

        List<ZbooPlaybackEntity> downloadLessonList = new ArrayList<>();
        List<DownloadItem> downloadList = downloadAdapter.getItems();
        for (DownloadItem item : downloadList) {
            if (DownloadableChecker.isDownloadable(item.getStatus())) {
                downloadLessonList.add(item.getEntity());
            }
        }

        // Returns with no message when nothing qualifies, for example when every lesson is already
        // downloaded.
        if (downloadLessonList.isEmpty()) {
            return;
        }

        for (ZbooPlaybackEntity lesson : downloadLessonList) {
            if (!lesson.getVideoPlayUrlEntity().isVersionSupport()) {
                //版本不支持
                XToast.show(this, R.string.download_version_not_support, null, 0);
                return;
            }
        }

        if (NetworkUtil.isNetWorkMobileType(this)) {//移动网络
            KDialog.Builder builder = new KDialog.Builder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.download_isNetWorkMobileType);
            builder.setPositiveButton(R.string.sure);
            builder.setNegativeButton(R.string.cancel);
            builder.setButtonCallback(new DownloadAllConfirmListener(this, downloadLessonList));
            builder.build().show();
        } else {
            downloadLessons(downloadLessonList);
        }
    }

    /**
     * 下载所有的课程
     */
    void downloadLessons(List<ZbooPlaybackEntity> downloadList) {
        RealmQuery<LessonRealm> query = realm.where(LessonRealm.class);
        query.equalTo("curriculumId", curriculumId);
        RealmResults<LessonRealm> lessonRealms = query.findAll();
        boolean hasDifferentDefinition = false;
        String otherDefinitionString = null;

        for (ZbooPlaybackEntity lesson : downloadList) {
            for (LessonRealm realmLesson : lessonRealms) {
                if (realmLesson.getLessonId().equals(String.valueOf(lesson.getLessonId()))
                        && realmLesson.getDefinition() != definition) {
                    //该课程已有其他清晰度的下载
                    hasDifferentDefinition = true;
                    // The break leaves only the inner loop, so with several mismatches the message
                    // names the definition found for the last such lesson in the batch.
                    otherDefinitionString = getString(PullUrlInfo.DEFINITION_STRING_ID[realmLesson.getDefinition()]);
                    break;
                }
            }
        }
        if (hasDifferentDefinition) {
            KDialog.Builder builder = new KDialog.Builder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(String.format(getString(R.string.download_different_definition_tips),otherDefinitionString));
            builder.setPositiveButton(R.string.sure);
            builder.setNegativeButton(R.string.cancel);
            builder.setButtonCallback(new DownloadAllDefinitionListener(this, downloadList));
            builder.build().show();
        } else {
            for (ZbooPlaybackEntity lesson : downloadList) {
                // With showDialog false, a lesson stored in another definition under a different
                // curriculum id is replaced through startDownload without a prompt.
                downloadLesson(lesson, false);
            }
        }
    }

    /**
     * Decides by the first record with this lesson id in any curriculum. With no record, it adds a
     * new download. If the record has another definition, it either asks first or replaces the
     * download. A paused record resumes, and a success or failed record is resumed or retried. A
     * record in any other state, such as waiting or downloading, is left alone.
     */
    void downloadLesson(ZbooPlaybackEntity lesson, boolean showDialog) {
            RealmQuery<LessonRealm> query = realm.where(LessonRealm.class);
            query.equalTo("lessonId", String.valueOf(lesson.getLessonId()));
            LessonRealm lessonRealm = query.findFirst();
            if (lessonRealm == null) {
                String url = lesson.getVideoPlayUrlEntity().getUrl(definition);
                DownloadHelper.getInstance().addZboo(this,
                        curriculumId,
                        curriculum.getCurriculumName(),
                        curriculum.getCoverImg() == null ? null : curriculum.getCoverImg().getUrl(),
                        String.valueOf(lesson.getLessonId()),
                        lesson.getLessonName(),
                        (int) (lesson.getVideoPlayUrlEntity().getDuration() * 1000),
                        url,
                        lesson.getZbooLecturer() == null ? null : lesson.getZbooLecturer().getName(),
                        lesson.getLessonNum(),
                        definition,
                        lesson.getVideoPlayUrlEntity().getFileSize(url));
            } else if (lessonRealm.getDefinition() != definition) {
                // A single tap asks the user first, while the batch path has already asked once
                // for the whole list.
                if (showDialog) {
                    String otherDefinitionString = getString(PullUrlInfo.DEFINITION_STRING_ID[lessonRealm.getDefinition()]);
                    KDialog.Builder builder = new KDialog.Builder(this);
                    builder.setTitle(R.string.tips);
                    builder.setMessage(String.format(getString(R.string.download_different_definition_tips),otherDefinitionString));
                    builder.setPositiveButton(R.string.sure);
                    builder.setNegativeButton(R.string.cancel);
                    builder.setButtonCallback(new DefinitionConfirmListener(this, lesson));
                    builder.build().show();
                } else {
                    startDownload(lesson);
                }
            } else if (DownloadState.isPause(lessonRealm.getState())) {
                DownloadHelper.getInstance().resume(lessonRealm.getLessonId());
            } else if (DownloadState.isSuccess(lessonRealm.getState()) || DownloadState.isFailed(lessonRealm.getState())) {
                // These three stored states are resumed even though they count as success or
                // failed; every other success or failed state goes through retry.
                if (lessonRealm.getState() == 20
                        || lessonRealm.getState() == 22
                        || lessonRealm.getState() == 21) {
                    DownloadHelper.getInstance().resume(lessonRealm.getLessonId());
                } else {
                    DownloadHelper.getInstance().retry(this, lessonRealm.getLessonId());
                }
            }
    }

    /**
     * 开始下载
     */
    void startDownload(ZbooPlaybackEntity lesson) {
        DownloadHelper.getInstance().deleteByLessonId(String.valueOf(lesson.getLessonId()));
        RxBus.getInstance().post(new DownloadingDeleteEvent(toString()));
        RxBus.getInstance().post(new DownloadedDeleteEvent(1, curriculumId, toString()));
        // Identical to the new-download branch of downloadLesson, but it runs after the old record
        // has been deleted.
        String url = lesson.getVideoPlayUrlEntity().getUrl(definition);
        DownloadHelper.getInstance().addZboo(this,
                curriculumId,
                curriculum.getCurriculumName(),
                curriculum.getCoverImg() == null ? null : curriculum.getCoverImg().getUrl(),
                String.valueOf(lesson.getLessonId()),
                lesson.getLessonName(),
                (int) (lesson.getVideoPlayUrlEntity().getDuration() * 1000),
                url,
                lesson.getZbooLecturer() == null ? null : lesson.getZbooLecturer().getName(),
                lesson.getLessonNum(),
                definition,
                lesson.getVideoPlayUrlEntity().getFileSize(url));
    }

    /**
     * A logged-out user is sent to the login flow instead of the download manager.
     */
    final void openDownloadManager() {
        if (!AccountManager.getInstance().hasUserLogined()) {
            MainActivity.startLoginFormTokenFailure(this);
            return;
        }
        DownloadManageAvtiviity.start(this);
    }

    /**
     * Hides the tips view and starts over from the curriculum detail request.
     */
    final void hideTipsView() {
        tipsView.setVisibility(View.GONE);
        loadCurriculumDetail();
    }

    /**
     * Updates the field, the label and the adapter, then recomputes every status and the
     * download-all button. Setting the field first matters, because refreshDownloadStates compares
     * records against it.
     */
    void setDefinition(int definition) {
        this.definition = definition;
        definitionTextView.setText(PullUrlInfo.DEFINITION_STRING_ID[definition]);
        downloadAdapter.setDefinition(definition);
        refreshDownloadStates();
        checkDownloadAllEnable();
    }

}
