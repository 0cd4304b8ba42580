/*
 * Runs a queue of lesson downloads that are stored as LessonRealm records, with one FileDownloader
 * transfer active at a time. Records in the downloading state make up the queue, ordered by start
 * time. currentLesson, downloadTask and the shared Realm describe the single active transfer.
 * Public calls change a record's state or delete it inside a Realm transaction. When the active
 * lesson is paused or removed, they clear the active fields and call startNextDownload. The inner
 * listener turns FileDownloader callbacks into state writes and RxBus events, then moves the queue
 * forward after success or failure.
 */
package com.syvatro.live.control.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.curriculum.zbdetail.HLSVideoUrl;
import com.syvatro.live.domain.realm.download.LessonRealm;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.FileUtil;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.MD5Util;
import com.syvatro.live.util.NetworkUtil;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.XToast;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import okhttp3.internal.http2.StreamResetException;

public class DownloadHelper {

    private static final String TAG = "DownloadHelper";

    /**
     * Managed object from the shared Realm for the lesson whose transfer is running. Null, or an
     * object that is no longer valid, means nothing is running; isCurrentDownloadInvalid turns the
     * second case into null.
     */
    private LessonRealm currentLesson;
    private BaseSubscriber subscriber;
    /**
     * FileDownloader task for currentLesson. The listener's completed callback returns early once
     * this is null, so dropping it stops a late completion from being recorded.
     */
    private BaseDownloadTask downloadTask;
    /**
     * Opened lazily by openRealm and shared by every method and listener callback; closeRealm
     * releases it when the queue runs empty or on close.
     */
    private Realm realm;
    /**
     * Bytes reported by the last pending or progress callback of the primary listener; reset to
     * zero when a task starts and sent in progress events.
     */
    private long downloadedBytes;
    /**
     * Speed from the last progress callback as given by task.getSpeed; reset to zero when a task
     * starts and on each automatic retry.
     */
    private int speed;

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first touched, and JVM class
     * initialization runs that only once.
     */
    public static DownloadHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds the local path a player should open. ZBOO lessons use the download path plus the
     * suffix, which matches the file startDownloadTask writes. Otherwise an existing plain file at
     * the download path is used as is. A downloadUrl containing both brace characters is parsed as
     * a JSON list, and the first entry's name is appended. Any other URL gets the playlist name
     * from getDownloadFileName(0) appended directly, with no separator added.
     */
    public static String getPlayPath(LessonRealm lessonRealm) {
        String url;
        if (lessonRealm.isZBOO()) {
            url = lessonRealm.getDownloadPath() + getZbooSuffix();
        } else {
            File file = new File(lessonRealm.getDownloadPath());
            if (file.exists() && file.isFile()) {
                url = lessonRealm.getDownloadPath();
            } else {
                if (lessonRealm.getDownloadUrl().contains("{") && lessonRealm.getDownloadUrl().contains("}")) {
                    ArrayList<HLSVideoUrl> urlArrayList = parseJsonList(lessonRealm.getDownloadUrl(), HLSVideoUrl.class);
                    // get(0) needs the parsed list to hold at least one entry.
                    url = lessonRealm.getDownloadPath() + urlArrayList.get(0).getName();
                } else {
                    url = lessonRealm.getDownloadPath() + getDownloadFileName(0);
                }
            }
        }
        return url;
    }

    /**
     * Also resets the field so the next openRealm fetches a fresh instance; does nothing when
     * already closed.
     */
    private void closeRealm() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * Index 0 gives the playlist name and index 1 gives MD5 of a fixed word. Index i of 2 or more
     * gives MD5 of (i - 2) as text, so i = 2 hashes "0". Only index 0 is used in this class.
     */
    private static String getDownloadFileName(int i) {
        String result;
        if (i == 0) {
            result = "index.m3u8";
        } else if (i == 1) {
            result = MD5Util.encode("key");
        } else {
            result = MD5Util.encode(String.valueOf(i - 2));
        }
        return result;
    }

    /**
     * Returns the cached instance or fetches one from RealmManager. addZboo, init, resume and
     * retry test the result for null before using it.
     */
    private Realm openRealm() {
        if (realm == null) {
            realm = RealmManager.getInstance().getRealm();
        }
        return realm;
    }

    /**
     * Parses to a list of JsonObject first and then converts each element to clazz. Erased
     * generics keep a TypeToken of ArrayList<T> from carrying the real element type.
     */
    private static <T> ArrayList<T> parseJsonList(String json, Class<T> clazz) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    private static class SingletonHolder {
        private static final DownloadHelper INSTANCE = new DownloadHelper();
    }

    /**
     * Returns true when no lesson is set or its managed object is no longer valid, and clears
     * currentLesson in that case. Callers test "invalid or a different lessonId" to mean "not the
     * running lesson".
     */
    private boolean isCurrentDownloadInvalid() {
        if (currentLesson == null || !currentLesson.isValid()) {
            currentLesson = null;
            return true;
        }
        return false;
    }

    /**
     * Picks the downloading record with the earliest startTime, which is the one added or re-added
     * first. With none left, it clears every active field and closes the Realm. A head record that
     * is not ZBOO becomes currentLesson but gets no task.
     */
    private void startNextDownload() {
        RealmResults<LessonRealm> realmResults = openRealm().where(LessonRealm.class)
                .equalTo("state", DownloadState.STATE_DOWNLOADING)
                .findAll()
                .sort("startTime", Sort.ASCENDING);
        if (realmResults.isEmpty()) {
            currentLesson = null;
            subscriber = null;
            downloadTask = null;
            closeRealm();
        } else {
            currentLesson = realmResults.get(0);
            if (currentLesson.isZBOO()) {
                startDownloadTask();
            }
        }
    }

    /**
     * Needs currentLesson to be set. Makes sure the download path is a directory, deleting a plain
     * file that sits there. The task writes to that path plus the suffix; false tells
     * FileDownloader this is a file path, not a directory. Progress callbacks come at most every
     * 1000 ms and at most 500 times, speed is recomputed every 1000 ms, and a failure is retried
     * twice before error is called.
     */
    private void startDownloadTask() {
        RxBus.getInstance().post(new RxEvents.DownloadRealStartEvent(DownloadType.TYPE_ZBOO, currentLesson.getLessonId(), currentLesson.getCurriculumId(), currentLesson.getDefinition()));
        File file = new File(currentLesson.getDownloadPath());
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        speed = 0;
        downloadedBytes = 0;
        String path = currentLesson.getDownloadPath() + getZbooSuffix();
        downloadTask = FileDownloader.getImpl().create(currentLesson.getDownloadUrl())
                .setPath(path, false)
                .setCallbackProgressMinInterval(1000)
                .setCallbackProgressTimes(500)
                .setMinIntervalUpdateSpeed(1000)
                .setAutoRetryTimes(2)
                .setListener(new DownloadHelperListener(true));
        int netWorkType = NetworkUtil.getNetWorkType(MainApplication.getApplication());
        // Only the value 1 requires Wi-Fi; every other value, including 0, allows any network.
        if (netWorkType == 1) {
            // 仅在wifi情况下下载
            downloadTask.setWifiRequired(true);
        } else if (netWorkType == 0) {
            downloadTask.setWifiRequired(false);
        } else {
            downloadTask.setWifiRequired(false);
        }
        // From here on, results arrive through DownloadHelperListener; pending stores the task id
        // on the record.
        downloadTask.start();
    }

    /**
     * Appended with no separator both when writing and in getPlayPath, so the two must stay the
     * same for playback to find the file.
     */
    private static String getZbooSuffix() {
        return "zboo";
    }

    /**
     * Does nothing when no user is logged in. Builds a record in the downloading state, stamped
     * with the current time so it goes to the back of the queue, and writes it with
     * copyToRealmOrUpdate. That call replaces any record that has the same primary key. If a valid
     * lesson is already running, the new record just waits. Otherwise it becomes current and
     * starts at once.
     */
    public void addZboo(final Context context,
                        final String curriculumId,
                        final String curriculumName,
                        final String curriculumCover,
                        final String lessonId,
                        final String lessonName,
                        final int videoTime,
                        final String downloadUrl,
                        final String teacherName,
                        final int lessonIndex,
                        final int definition,
                        final long fileSize) {
        if (!AccountManager.getInstance().hasUserLogined()) {
            return;
        }
        Realm realm = openRealm();
        if (realm == null) {
            XToast.show(context, R.string.download_realm_null_tips, null, 0);
            return;
        }
        // The directory depends on student id, lesson id and definition, so each quality of a
        // lesson gets its own folder.
        final String path = StoragePathUtil.getDownloadFilePath(context,
                AccountManager.getInstance().getLoginStudentId(), lessonId, definition);
        final long downloadTime = System.currentTimeMillis();
        final LessonRealm lessonRealm = new LessonRealm();
        lessonRealm.setCurriculumCover(curriculumCover);
        lessonRealm.setCurriculumId(curriculumId);
        lessonRealm.setCurriculumName(curriculumName);
        lessonRealm.setDownloadId(0);
        lessonRealm.setDownloadPath(path);
        lessonRealm.setDownloadUrl(downloadUrl);
        lessonRealm.setLessonId(lessonId);
        lessonRealm.setLessonName(lessonName);
        lessonRealm.setState(DownloadState.STATE_DOWNLOADING);
        lessonRealm.setVideoTime(videoTime);
        lessonRealm.setStartTime(downloadTime);
        lessonRealm.setTeacherName(teacherName);
        lessonRealm.setLessonIndex(lessonIndex);
        lessonRealm.setDefinition(definition);
        lessonRealm.setFileSize(fileSize);
        lessonRealm.setDownloadType(DownloadType.TYPE_ZBOO);
        openRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(lessonRealm);
            }
        });
        RxBus.getInstance().post(new RxEvents.DownloadAddEvent(DownloadType.TYPE_ZBOO, lessonRealm.getLessonId(), lessonRealm.getCurriculumId(), lessonRealm.getDefinition()));
        // A valid running lesson keeps going; startNextDownload picks up the new record later.
        if(!isCurrentDownloadInvalid()){
            return;
        }
        // The managed copy is queried back because the listener changes currentLesson inside
        // transactions. Changes to the unmanaged lessonRealm would not be saved.
        currentLesson = openRealm().where(LessonRealm.class).equalTo("lessonId", lessonRealm.getLessonId()).findFirst();
        startDownloadTask();
    }

    /**
     * Pauses and drops the active task and closes the Realm. Records keep the downloading state,
     * and init turns them into interrupted pauses on the next start.
     */
    public void close() {
        if (downloadTask != null) {
            downloadTask.pause();
            downloadTask = null;
        }
        if (currentLesson != null) {
            currentLesson = null;
        }
        KRetrofit.unsubscriber(subscriber);
        closeRealm();
    }

    /**
     * For a lesson that is not running, it deletes the record and then its directory, and does
     * nothing for an unknown id. For the running lesson, it also pauses the task, clears the
     * active fields and starts the next queued lesson.
     */
    public void deleteByLessonId(String lessonId) {
        if(isCurrentDownloadInvalid() || !currentLesson.getLessonId().equals(lessonId)){
            final LessonRealm lessonRealm = openRealm().where(LessonRealm.class).equalTo("lessonId", lessonId).findFirst();
            if(lessonRealm == null){
                return;
            }
            // The path is read before deletion because a deleted managed object can no longer be
            // read.
            final String path = lessonRealm.getDownloadPath();
            openRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    lessonRealm.deleteFromRealm();
                }
            });
            FileUtil.deleteDir(path);
        } else {
            // Captured before deleteFromRealm for the same reason; currentLesson becomes
            // unreadable once deleted.
            final String path = currentLesson.getDownloadPath();
            KRetrofit.unsubscriber(subscriber);
            if (downloadTask != null) {
                downloadTask.pause();
            }
            openRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    currentLesson.deleteFromRealm();
                }
            });
            subscriber = null;
            downloadTask = null;
            currentLesson = null;
            FileUtil.deleteDir(path);
            startNextDownload();
        }
    }

    /**
     * lessonRealms and selectedList are parallel lists of equal length. Walking from the end means
     * each remove(i) shifts only indexes already visited. Each record is looked up again by
     * lessonId inside the transaction, so a missing record is skipped.
     */
    public void deleteDownloadedSelected(List<LessonRealm> lessonRealms, List<Boolean> selectedList){
        for (int i = lessonRealms.size() - 1; i >= 0; i--) {
            if (selectedList.get(i)) {
                selectedList.remove(i);
                final LessonRealm lessonRealm = lessonRealms.remove(i);
                final String path = lessonRealm.getDownloadPath();
                final String lessonId = lessonRealm.getLessonId();
                openRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        LessonRealm lessonRealm = realm.where(LessonRealm.class).equalTo("lessonId", lessonId).findFirst();
                        if(lessonRealm != null){
                            lessonRealm.deleteFromRealm();
                        }
                    }
                });
                FileUtil.deleteDir(path);
            }
        }
    }

    /**
     * Same walk as deleteDownloadedSelected, but the running lesson is stopped when it is among
     * the selected ones. The queue advances once after the loop, so the next lesson is never
     * chosen from records still waiting to be deleted.
     */
    public void deleteDownloadingSelected(List<LessonRealm> lessonRealms, List<Boolean> selectedList){
        boolean needStartNext = false;
        for (int i = lessonRealms.size() - 1; i >= 0; i--) {
            if (selectedList.get(i)) {
                selectedList.remove(i);
                final LessonRealm lessonRealm = lessonRealms.remove(i);
                final String path = lessonRealm.getDownloadPath();
                // After the running lesson is handled, currentLesson is null, so every later item
                // takes this plain delete path.
                if(isCurrentDownloadInvalid() || !currentLesson.getLessonId().equals(lessonRealm.getLessonId())){
                    final String lessonId = lessonRealm.getLessonId();
                    openRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            LessonRealm lr = realm.where(LessonRealm.class).equalTo("lessonId", lessonId).findFirst();
                            if(lr != null){
                                lr.deleteFromRealm();
                            }
                        }
                    });
                    FileUtil.deleteDir(path);
                }else{
                    KRetrofit.unsubscriber(subscriber);
                    needStartNext = true;
                    if (downloadTask != null) {
                        downloadTask.pause();
                    }
                    openRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            currentLesson.deleteFromRealm();
                        }
                    });
                    subscriber = null;
                    downloadTask = null;
                    currentLesson = null;
                    FileUtil.deleteDir(path);
                }
            }
        }

        if(needStartNext){
            startNextDownload();
        }
    }

    /**
     * Null when no task is active.
     */
    public BaseDownloadTask getBaseDownloadTask(){
        return downloadTask;
    }

    /**
     * Null when nothing valid is running.
     */
    public String getNowDownloadingLessonId() {
        if (isCurrentDownloadInvalid()) {
            return null;
        }
        return currentLesson.getLessonId();
    }

    /**
     * Zero when nothing valid is running; otherwise the speed from the last progress callback.
     */
    public int getSpeed(){
        if(isCurrentDownloadInvalid()){
            return 0;
        }
        return speed;
    }

    /**
     * On startup no task is alive, so any record still marked downloading is turned into an
     * interrupted pause. The Realm is closed once the async write finishes either way, unless a
     * lesson has started running on it meanwhile.
     */
    public void init() {
        if (!AccountManager.getInstance().hasUserLogined()) {
            return;
        }
        if (openRealm() == null) {
            return;
        }
        openRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<LessonRealm> realmResults = realm.where(LessonRealm.class)
                        .equalTo("state", DownloadState.STATE_DOWNLOADING)
                        .findAll();
                for (LessonRealm lessonRealm : realmResults) {
                    lessonRealm.setState(DownloadState.STATE_PAUSE_BY_INTERRUPT);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (currentLesson == null) {
                    closeRealm();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (currentLesson == null) {
                    closeRealm();
                }
            }
        });
    }

    /**
     * For a lesson that is not running, it saves the pause-by-user state and posts a pause event
     * if the record exists; an unknown id is ignored. For the running lesson, it also stops the
     * transfer, clears the active fields and starts the next queued lesson.
     */
    public void pauseByUser(final String lessonId) {
        if(isCurrentDownloadInvalid() || !currentLesson.getLessonId().equals(lessonId)){
            final LessonRealm lessonRealm = openRealm().where(LessonRealm.class).equalTo("lessonId", lessonId).findFirst();
            if(lessonRealm != null){
                openRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        lessonRealm.setState(DownloadState.STATE_PAUSE_BY_USER);
                    }
                });
                RxBus.getInstance().post(new RxEvents.DownloadPauseEvent(lessonRealm.getDownloadType(), lessonId, lessonRealm.getCurriculumId(), lessonRealm.getDefinition()));
            }
        } else {
            KRetrofit.unsubscriber(subscriber);
            if (downloadTask != null) {
                downloadTask.pause();
            }
            openRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    currentLesson.setState(DownloadState.STATE_PAUSE_BY_USER);
                }
            });
            // Read before currentLesson is cleared, because the pause event is posted afterwards.
            String curriculumId = currentLesson.getCurriculumId();
            int definition = currentLesson.getDefinition();
            int downloadType = currentLesson.getDownloadType();

            subscriber = null;
            downloadTask = null;
            currentLesson = null;
            RxBus.getInstance().post(new RxEvents.DownloadPauseEvent(downloadType, lessonId, curriculumId, definition));
            startNextDownload();
        }
    }

    /**
     * A record with this lessonId must exist, since it is used without a null check. startTime is
     * left unchanged, so the lesson returns to its original place in the queue. It starts at once
     * only when nothing is running.
     */
    public void resume(String lessonId) {
        if (openRealm() == null) {
            return;
        }
        final LessonRealm lessonRealm = openRealm().where(LessonRealm.class).equalTo("lessonId", lessonId).findFirst();
        openRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                lessonRealm.setState(DownloadState.STATE_DOWNLOADING);
            }
        });
        RxBus.getInstance().post(new RxEvents.DownloadResumeEvent(lessonRealm.getDownloadType(),lessonRealm.getLessonId(), lessonRealm.getCurriculumId(), lessonRealm.getDefinition()));
        if(isCurrentDownloadInvalid()){
            currentLesson = lessonRealm;
            if (currentLesson.isZBOO()) {
                startDownloadTask();
            }
        }
    }

    /**
     * Deletes the record and its files, then adds the lesson again through addZboo with a new
     * startTime, which puts it at the back of the queue. Lessons that are not ZBOO are deleted and
     * not added again. Does nothing when no user is logged in, when there is no Realm, or when the
     * id is unknown.
     */
    public void retry(Context context, String lessonId) {
        if (!AccountManager.getInstance().hasUserLogined()) {
            return;
        }
        if (openRealm() == null) {
            return;
        }
        final LessonRealm lessonRealm = openRealm().where(LessonRealm.class).equalTo("lessonId", lessonId).findFirst();
        if (lessonRealm == null) {
            return;
        }
        // The copy is taken before deletion because the managed record can no longer be read
        // afterwards.
        LessonRealm lessonRealmCopy = lessonRealm.copy();
        String path = lessonRealm.getDownloadPath();
        openRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                lessonRealm.deleteFromRealm();
            }
        });
        FileUtil.deleteDir(path);
        if (lessonRealmCopy.isZBOO()) {
            addZboo(context,
                    lessonRealmCopy.getCurriculumId(),
                    lessonRealmCopy.getCurriculumName(),
                    lessonRealmCopy.getCurriculumCover(),
                    lessonRealmCopy.getLessonId(),
                    lessonRealmCopy.getLessonName(),
                    lessonRealmCopy.getVideoTime(),
                    lessonRealmCopy.getDownloadUrl(),
                    lessonRealmCopy.getTeacherName(),
                    lessonRealmCopy.getLessonIndex(),
                    lessonRealmCopy.getDefinition(),
                    lessonRealmCopy.getFileSize());
        }
    }

    /**
     * Every callback except paused and warn first checks isCurrentDownloadInvalid. Callbacks that
     * arrive after the running lesson was paused, deleted or finished are therefore dropped.
     * isPrimary decides whether a callback updates speed and downloadedBytes and whether
     * completion is recorded.
     */
    private class DownloadHelperListener extends FileDownloadListener {

        private boolean isPrimary;

        @SuppressWarnings("SameParameterValue")
        public DownloadHelperListener(boolean isPrimary) {
            this.isPrimary = isPrimary;
        }

        /**
         * Saves the FileDownloader id and the downloading state on the record. The pending event
         * is posted only for ZBOO records.
         */
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (isCurrentDownloadInvalid()) {
                return;
            }
            KLog.d(TAG, "pending: " + task.getId());
            final int downloadId = task.getId();
            openRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    currentLesson.setDownloadId(downloadId);
                    currentLesson.setState(DownloadState.STATE_DOWNLOADING);
                }
            });
            if (isPrimary) {
                downloadedBytes = soFarBytes;
            }
            if (currentLesson.getDownloadType() == DownloadType.TYPE_ZBOO) {
                RxBus.getInstance().post(new RxEvents.DownloadPendingEvent(
                        currentLesson.getDownloadType(),
                        currentLesson.getLessonId(),
                        task.getId(),
                        currentLesson.getCurriculumId(),
                        currentLesson.getDefinition()));
            }
        }

        /**
         * The event reports downloadedBytes against the record's fileSize from addZboo, not
         * against totalBytes from this callback.
         */
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (isCurrentDownloadInvalid()) {
                return;
            }
            if (isPrimary) {
                speed = task.getSpeed();
                downloadedBytes = soFarBytes;
            }
            KLog.d(TAG, "progress: " + soFarBytes + "  " + totalBytes + "   " + speed);
            RxBus.getInstance().post(new RxEvents.DownloadProgressEvent(
                    currentLesson.getDownloadType(),
                    currentLesson.getLessonId(),
                    task.getId(),
                    downloadedBytes,
                    currentLesson.getFileSize()));
        }

        /**
         * Also ignored once downloadTask is null. The success event is built before currentLesson
         * is cleared, then posted, and then the queue moves to the next lesson.
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            if (isCurrentDownloadInvalid()) {
                return;
            }
            if (downloadTask == null) {
                return;
            }
            if (isPrimary) {
                KLog.d(TAG, "zboo completed success " + speed);
                final String curriculumId = currentLesson.getCurriculumId();
                String lessonId = currentLesson.getLessonId();
                final RxEvents.DownloadSuccessEvent event = new RxEvents.DownloadSuccessEvent(DownloadType.TYPE_ZBOO, lessonId, task.getId(), curriculumId, currentLesson.getDefinition());
                openRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        currentLesson.setState(DownloadState.STATE_SUCCESS);
                        currentLesson.setEndTime(System.currentTimeMillis());
                    }
                });
                subscriber = null;
                downloadTask = null;
                currentLesson = null;
                RxBus.getInstance().post(event);
                startNextDownload();
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            KLog.d(TAG, "paused");
        }

        /**
         * Socket, DNS, TLS, HTTP and network-policy exceptions map to STATE_FAIL_BY_NET (20), and
         * out-of-space maps to STATE_FAIL_BY_SD_FULL (22). Anything else, including a null error,
         * maps to STATE_FAIL_BY_OTHERS (23). A SocketTimeoutException, for example, is saved as
         * 20. The record is kept, so retry can restart it.
         */
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            if (isCurrentDownloadInvalid()) {
                return;
            }
            KLog.d(TAG, "error");
            if (e == null) {
                KLog.d(TAG, "e null");
            } else {
                KLog.throwable(TAG, e);
            }
            int state = DownloadState.STATE_FAIL_BY_OTHERS;
            if (e instanceof UnknownHostException || e instanceof StreamResetException ||
                    e instanceof FileDownloadHttpException || e instanceof SocketException ||
                    e instanceof SSLException || e instanceof SocketTimeoutException ||
                    e instanceof FileDownloadNetworkPolicyException) {
                state = DownloadState.STATE_FAIL_BY_NET;
            } else if (e instanceof FileDownloadOutOfSpaceException) {
                state = DownloadState.STATE_FAIL_BY_SD_FULL;
            }
            final String curriculumId = currentLesson.getCurriculumId();
            String lessonId = currentLesson.getLessonId();
            int downloadType = currentLesson.getDownloadType();
            final int finalState = state;
            final RxEvents.DownloadFailedEvent event = new RxEvents.DownloadFailedEvent(downloadType, lessonId, curriculumId, state, currentLesson.getDefinition());
            openRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    currentLesson.setState(finalState);
                }
            });
            subscriber = null;
            downloadTask = null;
            currentLesson = null;
            RxBus.getInstance().post(event);
            startNextDownload();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            KLog.d(TAG, "warn");
        }

        /**
         * Called for each of the automatic retries set in startDownloadTask. Speed is reset and
         * the last known byte count is posted again.
         */
        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            super.retry(task, ex, retryingTimes, soFarBytes);
            if (isCurrentDownloadInvalid()) {
                return;
            }
            KLog.d(TAG, "retry: " + retryingTimes + "   " + soFarBytes);
            if (isPrimary) {
                speed = 0;
            }
            RxBus.getInstance().post(new RxEvents.DownloadProgressEvent(
                    currentLesson.getDownloadType(),
                    currentLesson.getLessonId(),
                    task.getId(),
                    downloadedBytes,
                    currentLesson.getFileSize()));
        }
    }
}
