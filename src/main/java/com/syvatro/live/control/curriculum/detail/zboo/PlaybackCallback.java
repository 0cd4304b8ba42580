/*
 * Marks each playback in a page as downloaded or not from the local lesson table, then puts the
 * page in the shortcut screen's adapter.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackList;
import com.syvatro.live.domain.realm.download.LessonRealm;

/**
 * A page of the curriculum's playbacks, each marked downloaded when its lesson's download is done.
 */
class PlaybackCallback extends ShortcutCallback<ZbooPlaybackList> {

    PlaybackCallback(ZbooCurriculumShortcutActivity activity, int loadStyle) {
        super(activity, loadStyle);
    }

    @Override
    int show(ZbooPlaybackList data) {
        for (ZbooPlaybackEntity playback : data.getZbooPlaybackEntities()) {
            // Looks up a stored lesson row with this lesson id, passed as a string, and state 1.
            // With no realm open, no playback counts as downloaded.
            LessonRealm row = activity.realm == null ? null : activity.realm.where(LessonRealm.class)
                    .equalTo("lessonId", String.valueOf(playback.getLessonId())).equalTo("state", 1).findFirst();
            playback.setDownloaded(row != null);
        }
        // Load-more (3) appends; other load styles replace the list.
        if (loadStyle != 3) activity.adapter.getPlaybacks().clear();
        activity.adapter.getPlaybacks().addAll(data.getZbooPlaybackEntities());
        return data.getZbooPlaybackEntities().size();
    }
}
