package com.syvatro.live.control.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.curriculum.download.zboo.ZbooCurriculumDownloadActivity;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;
import com.syvatro.live.control.download.downloaded.DownloadedActivity;
import com.syvatro.live.control.download.downloading.DownloadingActivity;
import com.syvatro.live.control.download.manager.DownloadManageAvtiviity;
import com.syvatro.live.domain.realm.download.LessonRealm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import io.realm.Realm;

/**
 * A curriculum's download grid: a lesson's video fetched from the backend, its cell marked downloaded
 * and the download manager's list playing it, and replaying it, from its file; a lesson whose video the
 * backend lacks shows that it failed, in its cell and on the downloading screen, and its cell retries it.
 */
@RunWith(AppTestRunner.class)
public class LessonDownloadTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Runs the main looper, its clock going on, until the download is no longer under way: the library's messages to the app are delayed ones. */
    private static void waitForDownload(Realm realm, String lessonId) throws InterruptedException {
        for (int i = 0; i < 300 && row(realm, lessonId).getState() == DownloadState.STATE_DOWNLOADING; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static LessonRealm row(Realm realm, String lessonId) {
        return realm.where(LessonRealm.class).equalTo("lessonId", lessonId).findFirst();
    }

    /** The grid of a curriculum's lessons, opened as its start(...) writes, once its lessons are shown; none is downloaded yet. */
    private static ZbooCurriculumDownloadActivity openGrid(String curriculumId, String lessonId) throws InterruptedException {
        DownloadHelper.getInstance().deleteByLessonId(lessonId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZbooCurriculumDownloadActivity.start(main, curriculumId);
        Intent open = shadowOf(main).getNextStartedActivity();
        ZbooCurriculumDownloadActivity grid = Robolectric.buildActivity(ZbooCurriculumDownloadActivity.class, open).setup().get();
        RecyclerView cells = grid.findViewById(R.id.recyclerview);
        // until the lessons come, the page shows the loading picture and not the failure one
        assertTrue(cells.isShown() || grid.findViewById(R.id.loading_imageview).isShown() && !grid.findViewById(R.id.load_failed_layout).isShown());
        TestSession.waitFor(() -> cells.isShown() && cells.getChildCount() > 0);
        return grid;
    }

    /** The grid's first cell (the curriculum's first lesson with a video). */
    private static View firstCell(ZbooCurriculumDownloadActivity grid) {
        return ((RecyclerView) grid.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    private static String status(View cell) {
        return ((TextView) cell.findViewById(R.id.status_text)).getText().toString();
    }

    /** A tap on a cell, confirmed as downloading over the mobile network. */
    private static void tapToDownload(View cell) {
        TestSession.tap(cell);
        TestSession.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The download manager, opened from the grid's title. */
    private static DownloadManageAvtiviity openManager(ZbooCurriculumDownloadActivity grid) {
        TestSession.tap(((LImageRTextTitle) grid.findViewById(R.id.title_view)).getRightTextView());
        return Robolectric.buildActivity(DownloadManageAvtiviity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
    }

    @Test
    public void gridDownloadsALessonThatTheDownloadedListPlaysFromItsFile() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        ZbooCurriculumDownloadActivity grid = openGrid("c1", "501");
        assertEquals("1", ((TextView) firstCell(grid).findViewById(R.id.number_text)).getText().toString());
        tapToDownload(firstCell(grid));
        Realm realm = RealmManager.getInstance().getRealm();
        waitForDownload(realm, "501");
        assertEquals(DownloadState.STATE_SUCCESS, row(realm, "501").getState());
        File video = new File(DownloadHelper.getPlayPath(row(realm, "501")));
        assertEquals(1048576, video.length());
        assertEquals("已下载", status(firstCell(grid)));
        assertTrue(!firstCell(grid).isEnabled());

        // the manager lists the curriculum; its downloaded lessons play from the file
        ListView curricula = openManager(grid).findViewById(R.id.listview);
        TestSession.waitFor(() -> curricula.getChildCount() > 1);
        assertEquals("初一数学春季一对一", ((TextView) curricula.getChildAt(1).findViewById(R.id.name_text)).getText().toString());
        TestSession.tap(curricula.getChildAt(1));
        Intent downloaded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadedActivity.class.getName(), downloaded.getComponent().getClassName());
        DownloadedActivity lessons = Robolectric.buildActivity(DownloadedActivity.class, downloaded).setup().get();
        RecyclerView list = lessons.findViewById(R.id.recyclerview);
        TestSession.waitFor(() -> list.getChildCount() > 0);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        TestSession.tap(list.getChildAt(0));
        Intent play = shadowOf(lessons).getNextStartedActivity();
        assertEquals(ZbooDemandActivity.class.getName(), play.getComponent().getClassName());
        ZbooDemandActivity demand = Robolectric.buildActivity(ZbooDemandActivity.class, play).setup().get();
        TestSession.waitFor(() -> !players.isEmpty());
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        assertEquals(DataSource.toDataSource(video.getPath()), player.getDataSource());
        TestSession.waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(players.get(players.size() - 1).isPlaying());

        // played to its end, the replay tip plays the file again
        int played = players.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals("重新播放", ((TextView) demand.findViewById(R.id.demand_tips_text)).getText().toString());
        TestSession.tap(demand.findViewById(R.id.demand_tips_layout));
        TestSession.waitFor(() -> players.size() > played);
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(players.get(played)).getDataSource());
    }

    @Test
    public void failedLessonShowsItFailedAndItsCellRetriesIt() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        // the seed's lesson 504 has a playback whose video file the backend doesn't hold
        ZbooCurriculumDownloadActivity grid = openGrid("c2", "504");
        tapToDownload(firstCell(grid));
        Realm realm = RealmManager.getInstance().getRealm();
        waitForDownload(realm, "504");
        assertTrue(DownloadState.isFailed(row(realm, "504").getState()));
        assertEquals("下载失败", status(firstCell(grid)));
        assertTrue(firstCell(grid).isEnabled());

        // the downloading screen, opened before the download service is bound (as after a new start), tells why;
        // when the service connects, its list changes on the main thread
        FileDownloader.getImpl().unBindService();
        DownloadManageAvtiviity manager = openManager(grid);
        TestSession.tap(((ListView) manager.findViewById(R.id.listview)).findViewById(R.id.downloading_layout));
        ActivityController<DownloadingActivity> downloading =
                Robolectric.buildActivity(DownloadingActivity.class, shadowOf(manager).getNextStartedActivity()).create();
        RecyclerView rows = downloading.get().findViewById(R.id.recyclerview);
        List<Thread> updates = new CopyOnWriteArrayList<>();
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updates.add(Thread.currentThread());
            }
        });
        downloading.start().resume().visible();
        TestSession.waitFor(() -> !updates.isEmpty());
        assertEquals(Collections.nCopies(updates.size(), Looper.getMainLooper().getThread()), updates);
        assertEquals(DownloadState.getFailedReason(rows.getContext(), row(realm, "504").getState()),
                ((TextView) rows.getChildAt(0).findViewById(R.id.state_text)).getText().toString());

        // a tap on the failed cell asks the backend for the video again
        int asked = Backend.served("/playback/missing/504.mp4");
        tapToDownload(firstCell(grid));
        TestSession.waitFor(() -> Backend.served("/playback/missing/504.mp4") > asked);
        waitForDownload(realm, "504");
        assertTrue(Backend.served("/playback/missing/504.mp4") > asked);
        assertEquals("下载失败", status(firstCell(grid)));
    }
}
