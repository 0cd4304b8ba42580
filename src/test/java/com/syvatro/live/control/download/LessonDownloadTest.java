package com.syvatro.live.control.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;
import com.syvatro.live.domain.realm.download.LessonRealm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import io.realm.Realm;

/**
 * A finished lesson's video queued through DownloadHelper: fetched from the backend, its row marked
 * downloaded with the file in place, and the playback screen playing that file.
 */
@RunWith(AppTestRunner.class)
public class LessonDownloadTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Runs the main looper, its clock going on, until the download is no longer under way: the library's messages to the app are delayed ones. */
    private static void waitForDownload(Realm realm) throws InterruptedException {
        for (int i = 0; i < 300 && row(realm).getState() == DownloadState.STATE_DOWNLOADING; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static LessonRealm row(Realm realm) {
        return realm.where(LessonRealm.class).equalTo("lessonId", "501").findFirst();
    }

    @Test
    public void queuedLessonIsFetchedKeptAndPlayedFromTheFile() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        Context app = RuntimeEnvironment.getApplication();
        DownloadHelper.getInstance().addZboo(app, "c1", "初一数学春季一对一", null, "501", "有理数的运算", 3600000,
                "https://assets.example/playback/501.mp4", "王老师", 1, 3, 1048576);
        Realm realm = RealmManager.getInstance().getRealm();
        waitForDownload(realm);
        assertEquals(DownloadState.STATE_SUCCESS, row(realm).getState());
        File video = new File(DownloadHelper.getPlayPath(row(realm)));
        assertEquals(1048576, video.length());

        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Intent play = new Intent(app, ZbooDemandActivity.class).putExtra("zboo_lesson_id", "501");
        Robolectric.buildActivity(ZbooDemandActivity.class, play).setup();
        TestSession.waitFor(() -> !players.isEmpty());
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        assertEquals(DataSource.toDataSource(video.getPath()), player.getDataSource());
        TestSession.waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(players.get(players.size() - 1).isPlaying());
    }
}
