/*
 * Shows one of four lists for a curriculum: playback, classroom exercise, after-class homework or
 * report, chosen by the flag extra that start puts in the intent. A load goes from loadData or a
 * list gesture to loadPage, which picks a request by flag and subscribes a callback that carries
 * the load style: 1 is the first load, 2 a pull refresh, 3 load more. The show methods switch the
 * screen between the loading animation, the tips view and the content. RxBus events either patch
 * adapter items in place or trigger a full reload. On the playback list, a Realm is opened to
 * resync downloaded marks after downloads are deleted.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.listview.pulltorefresh.XListView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents.DownloadSuccessEvent;
import com.syvatro.live.control.event.RxEvents.DownloadedDeleteEvent;
import com.syvatro.live.control.event.RxEvents.RefreshEvent;
import com.syvatro.live.control.event.RxEvents.TikuTimuDoneEvent;
import com.syvatro.live.control.event.RxEvents.ReportReadEvent;
import com.syvatro.live.domain.curriculum.zboodetail.TopicAndHomeworkData;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLeopardEntity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.domain.realm.download.LessonRealm;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.XToast;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.reactivex.Observable;

public class ZbooCurriculumShortcutActivity extends BaseActivity implements XListView.IXListViewListener {

    LImageRTextTitle titleView;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    private View successLayout;

    private CommonTipsView emptyTipsView;
    // 0: playback, 1: classroom exercise, 2: after-class homework, 3: report
    private int flag;
    XListView listView;
    CurriculumShortcutAdapter adapter;
    private OnSingleClickListener clickListener = new TitleClickListener(this);
    String curriculumId;
    private String curriculumName;
    private String itemId;
    Realm realm;
    /**
     * Set when a RefreshEvent arrives while the screen is not resumed; onResume consumes it with
     * one full reload, so several events received in the background still cause just one request.
     */
    private boolean pendingRefresh;

    /**
     * Toggles the empty-state view from the adapter's current count, so it must run after the
     * adapter holds the new data; the message is picked per flag to match the list shown.
     */
    final void showEmptyTips() {
        if (adapter.getCount() > 0) {
            emptyTipsView.setVisibility(View.GONE);
        } else {
            emptyTipsView.setVisibility(View.VISIBLE);
            String emptyText = "";
            switch (flag) {
                case 0:
                    emptyText = getString(R.string.tips_playback_empty);
                    break;
                case 1:
                    emptyText = getString(R.string.tips_classroom_exercise_empty);
                    break;
                case 2:
                    emptyText = getString(R.string.tips_after_class_homework_empty);
                    break;
                case 3:
                    emptyText = getString(R.string.tips_report_empty);
                    break;
            }
            emptyTipsView.setData(R.drawable.empty_pen,
                    emptyText, null);
        }
    }

    /**
     * The first load uses style 1, so a failure goes to handleLoadError's full-screen network
     * error rather than a toast; without a login no request is sent at all.
     */
    private void loadData() {
        if (AccountManager.getInstance().hasUserLogined()) {
            showLoading();
            loadPage(1);
        } else {
            showNotLogin();
        }
    }

    private void initViews() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        commonTipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView) findViewById(R.id.gifTipsView);
        successLayout = findViewById(R.id.success_layout);
        emptyTipsView = (CommonTipsView) findViewById(R.id.empty_tips_view);
        listView = (XListView) findViewById(R.id.listview);
        // The adapter receives the flag, so one adapter class renders whichever of the four lists
        // this screen shows.
        adapter = new CurriculumShortcutAdapter(this, curriculumId, curriculumName, flag);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        titleView.getLeftImageView().setOnClickListener(clickListener);
        // Only the playback list gets a visible, clickable right-hand title text, green at 12dp
        // and sharing the title's single-click listener; the other lists hide it.
        switch (flag) {
            case 0:
                titleView.setTitle("视频回放");
                titleView.getRightTextView().setTextColor(this.getResources().getColorStateList(R.color.selector_theme_green));
                titleView.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                titleView.getRightTextView().setVisibility(View.VISIBLE);
                titleView.getRightTextView().setOnClickListener(clickListener);
                break;
            case 1:
                titleView.setTitle("课堂练习");
                titleView.getRightTextView().setVisibility(View.GONE);
                break;
            case 2:
                titleView.setTitle("知识巩固");
                titleView.getRightTextView().setVisibility(View.GONE);
                break;
            case 3:
                titleView.setTitle("课堂报告");
                titleView.getRightTextView().setVisibility(View.GONE);
                break;
        }
    }

    final void showNetError() {
        gifTipsView.hide();
        commonTipsView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        commonTipsView.setData(R.drawable.tips_not_net,
                getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        // A new retry listener is attached each time the error is shown, replacing any login
        // listener that showNotLogin set on the same button.
        commonTipsView.getButtonTextView().setOnClickListener(new RetryClickListener(this));
    }

    final void showLoading() {
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
        commonTipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    private void showNotLogin() {
        gifTipsView.hide();
        commonTipsView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        commonTipsView.setData(R.drawable.tips_not_login,
                getString(R.string.curriculum_no_login),
                getString(R.string.not_login_button_tips));
        commonTipsView.getButtonTextView().setOnClickListener(new LoginClickListener(this));
    }

    final void showContent() {
        gifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Packs the four extras that onCreate reads back; itemFlag picks the list (0 to 3 as in the
     * flag field), and a missing flag is read as 0, the playback list.
     */
    public static void start(Context context, String currId, String id, int itemFlag, String currName) {
        Intent intent = new Intent(context, ZbooCurriculumShortcutActivity.class);
        intent.putExtra("curriculum_id", currId);
        intent.putExtra("flag", itemFlag);
        intent.putExtra("id", id);
        intent.putExtra("curriculum_name", currName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zboo_shortcut);
        curriculumId = getIntent().getStringExtra("curriculum_id");
        curriculumName = getIntent().getStringExtra("curriculum_name");
        flag = getIntent().getIntExtra("flag", 0);
        itemId = getIntent().getStringExtra("id");
        // The Realm is opened here, or in onLogin when no user is logged in yet.
        if (flag == 0 && AccountManager.getInstance().hasUserLogined()) {
            realm = RealmManager.getInstance().getRealm();
        }
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after closing makes the DownloadedDeleteEvent handler return early
        // instead of querying a closed Realm.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public void onLoadMore() {
        // Style 3 appends: the playback and report requests use the adapter's current count as
        // their offset.
        loadPage(3);
    }

    @Override
    public void onRefresh() {
        // Style 2 reloads from offset 0; a failure stops the pull-refresh header instead of
        // replacing the screen.
        loadPage(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadPage(1);
        }
    }

    /**
     * Fetches the exercise and homework data in one request with no offset or page size, so
     * loadStyle only tells the callback how to apply the result and report failures.
     */
    private void requestExercises(final int loadStyle) {
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getZbooCurriculumApi().getZbooTopicAndHomewok(curriculumId);
        ExerciseCallback callback = new ExerciseCallback(this,loadStyle);
        KRetrofit.subscriber(request, callback);
        this.addRetrofitSubscriber(callback);
    }

    @Override
    protected void onLogin() {
        super.onLogin();
        if (flag == 0 && realm == null) {
            realm = RealmManager.getInstance().getRealm();
        }
        // A login restarts with a full first load (style 1), replacing the login tips with the
        // loading animation.
        showLoading();
        loadPage(1);
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        showNotLogin();
    }

    /**
     * Routes by flag: flags 1 and 2 share the exercise request, while 0 and 3 are paged lists; a
     * flag outside 0 to 3 sends no request.
     */
    void loadPage(int loadStyle) {
        switch (flag) {
            case 0:
                requestPlayback(loadStyle);
                break;
            case 1:
                requestExercises(loadStyle);
                break;
            case 2:
                requestExercises(loadStyle);
                break;
            case 3:
                requestReports(loadStyle);
                break;
        }
    }

    /**
     * Example: with 30 reports shown, load more asks for offset 30 and 15 items, while the first
     * load and refresh ask from offset 0.
     */
    private void requestReports(final int loadStyle) {
        int offset = 0;
        if (3 == loadStyle) {
            offset = adapter.getCount();
        }
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getZbooCurriculumApi().getZbooLeopardList(curriculumId, offset, 15);
        HomeworkCallback callback = new HomeworkCallback(this,loadStyle);
        KRetrofit.subscriber(request, callback);
        this.addRetrofitSubscriber(callback);
    }

    private void requestPlayback(final int loadStyle) {
        int offset = 0;
        if (3 == loadStyle) {
            offset = adapter.getCount();
        }
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getZbooCurriculumApi().getZbooPlaybackList(curriculumId, offset, 15);
        PlaybackCallback callback = new PlaybackCallback(this,loadStyle);
        KRetrofit.subscriber(request, callback);
        this.addRetrofitSubscriber(callback);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // A lesson downloaded: marks only the lesson named in the event. A lesson not in the adapter is ignored.
        registerEvent(DownloadSuccessEvent.class, event -> {
            if (!isValidPlayback(event.getCurriculumId(), event.getDownloadType())) {
                return;
            }
            ZbooPlaybackEntity playback = adapter.findPlayback(event.getLessonId());
            if (playback != null) {
                playback.setDownloaded(true);
                adapter.notifyDataSetChanged();
            }
        });
        // downloads of the curriculum deleted
        registerEvent(DownloadedDeleteEvent.class, event -> {
            if (!isValidPlayback(event.getCurriculumId(), event.getDownloadType())) {
                return;
            }
            // The Realm is null when the screen is not playback, when no user has logged in since
            // creation, or after onDestroy.
            if (realm == null) return;
            // Re-mark as downloaded the lessons stored locally with state 1
            RealmQuery<LessonRealm> query = realm.where(LessonRealm.class);
            query.equalTo("curriculumId", curriculumId);
            query.equalTo("state", Integer.valueOf(1));
            RealmResults<LessonRealm> list = query.findAll();
            // Every item is cleared first, and then only lessons still stored with state 1 are
            // marked again; for example, if lessons 5, 7 and 9 are shown and only 7 is stored,
            // only 7 stays marked.
            for (ZbooPlaybackEntity entity : adapter.getPlaybacks()) {
                entity.setDownloaded(false);
            }
            for (LessonRealm lessonRealm : list) {
                // The stored lesson id is converted to a long to compare with the entity's id; the
                // inner break stops at the first matching entity.
                long lessonId = Long.valueOf(lessonRealm.getLessonId());
                for (ZbooPlaybackEntity entity : adapter.getPlaybacks()) {
                    if (entity.getLessonId() == lessonId) {
                        entity.setDownloaded(true);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        });
        // a lesson's report page read
        registerEvent(ReportReadEvent.class, event -> {
            // Only report-read events for zbOneOnOne curricula reach this list, and only when it
            // is the report list (flag 3).
            if (!isValidExercise(event.getCurriculumType(), 3)) {
                return;
            }
            ZbooLeopardEntity report = adapter.findReport(event.getLessonId());
            if (report != null) {
                report.setRead(true);
                adapter.notifyDataSetChanged();
            }
        });
        // a lesson's question set done
        registerEvent(TikuTimuDoneEvent.class, event -> {
            // Question-set completion is applied only on the homework list (flag 2); the
            // classroom-exercise list ignores this event.
            if (!isValidExercise(event.getCurriculumType(), 2)) {
                return;
            }
            TopicAndHomeworkData.Data homework = adapter.findHomework(event.getLessonId());
            if (homework != null) {
                homework.setQuestionAfterclassUnfinished(false);
                adapter.notifyDataSetChanged();
            }
        });
        // Reloads at once when the screen is resumed; otherwise the reload waits for onResume
        // through pendingRefresh.
        registerEvent(RefreshEvent.class, (event ->{
            if (isDestroyed() || isFinishing())return;
            if(isResume()){
                this.pendingRefresh = false;
                loadPage(1);
            }else{
                this.pendingRefresh = true;
            }
        }));
    }

    /**
     * Maps the load style to failure handling: a first load (1) switches to the full-screen
     * network error, load more (3) just stops the footer, and a refresh stops the header and shows
     * a toast unless cacheUsed is true.
     */
    void handleLoadError(int loadStyle, boolean cacheUsed) {
        if (1 == loadStyle) {
            showNetError();
        } else if (loadStyle == 3) {
            listView.stopLoadMore();
        } else {
            listView.stopRefresh();
            if (!cacheUsed) {
                XToast.show(this, R.string.local_net_error, null, 0);
            }
        }
    }

    @Override
    protected String getStatisticTag() {
        return "ZbooCurriculumShortcutActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Accepts a download event only for this curriculum's playback list, while logged in and not
     * finishing; the second argument is the event's download type and must be 1.
     */
    private boolean isValidPlayback(String lessonContextId, int loadStyle) {
        if (isDestroyed() || isFinishing()) {
            return false;
        }
        if (1 != loadStyle) {
            return false;
        }
        if (flag != 0) {
            return false;
        }
        if (!curriculumId.equals(lessonContextId)) {
            return false;
        }
        if (!AccountManager.getInstance().hasUserLogined()) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        return true;
    }

    /**
     * Accepts an exercise event only when the curriculum type is exactly zbOneOnOne and this
     * screen's flag equals newFlag; because the literal comes first, a null type just fails.
     */
    private boolean isValidExercise(String lessonType, int newFlag) {
        if (isDestroyed() || isFinishing()) {
            return false;
        }
        if (!"zbOneOnOne".equals(lessonType)) {
            return false;
        }
        if (flag != newFlag) {
            return false;
        }
        if (!AccountManager.getInstance().hasUserLogined()) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        return true;
    }
}
