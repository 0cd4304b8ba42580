/*
 * Lists one kind of a curriculum's items, chosen by the flag given at creation, and opens the
 * matching screen when a row is tapped. The screen fills playbacks and reports through their
 * getters, and homework through setHomeworks. getCount, getItem and getView all read the list the
 * flag selects, with flags 1 and 2 sharing the homework list. The find methods let the screen look
 * up an entry by lesson id.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvatro.live.common.activity.H5WebViewActivity;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;
import com.syvatro.live.control.timu.tiku.result.TimuTikuAnswerResultActivity;
import com.syvatro.live.control.webreport.ZBOOReportWebActivity;
import com.syvatro.live.databinding.ItemZbooCurriculumShortcutListBinding;
import com.syvatro.live.domain.curriculum.zboodetail.TopicAndHomeworkData;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLeopardEntity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.domain.user.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of a curriculum's items, by flag: 0 playbacks (marked when downloaded; a tap plays the
 * lesson), 1 lessons with classroom exercises (a tap shows the answers), 2 lessons with after-class
 * homework (a tap opens it to do, or to view once done), 3 class reports (a tap opens a released one).
 */
class CurriculumShortcutAdapter extends BaseAdapter {
    private final ZbooCurriculumShortcutActivity activity;
    private final String curriculumId;
    private final String curriculumName;
    /**
     * 0 selects playbacks, 3 reports, and any other value the homework list.
     */
    private final int flag;
    /**
     * Filled by the screen through getPlaybacks rather than a setter; the lists are final, so only
     * their contents change.
     */
    private final List<ZbooPlaybackEntity> playbacks = new ArrayList<>();
    private final List<TopicAndHomeworkData.Data> homeworks = new ArrayList<>();
    private final List<ZbooLeopardEntity> reports = new ArrayList<>();

    CurriculumShortcutAdapter(ZbooCurriculumShortcutActivity activity, String curriculumId, String curriculumName, int flag) {
        this.activity = activity;
        this.curriculumId = curriculumId;
        this.curriculumName = curriculumName;
        this.flag = flag;
    }

    List<ZbooPlaybackEntity> getPlaybacks() {
        return playbacks;
    }

    List<ZbooLeopardEntity> getReports() {
        return reports;
    }

    /** Keeps the lessons that have exercises of this list's kind. */
    void setHomeworks(List<TopicAndHomeworkData.Data> list) {
        // The old rows are cleared first, so a null list leaves the adapter empty.
        homeworks.clear();
        if (list == null) return;
        for (TopicAndHomeworkData.Data data : list) {
            // Flag 1 keeps lessons with in-class questions and any other flag keeps those with
            // after-class questions, so a lesson with 3 in-class and 0 after-class questions shows
            // only under flag 1.
            if (flag == 1 ? data.getQuestionInclasscount() > 0 : data.getQuestionAfterclassCount() > 0) homeworks.add(data);
        }
    }

    ZbooPlaybackEntity findPlayback(String lessonId) {
        // Ids are compared through String.valueOf, so a numeric lesson id matches its text form;
        // the first match wins, and null means none.
        for (ZbooPlaybackEntity playback : playbacks) if (String.valueOf(playback.getLessonId()).equals(lessonId)) return playback;
        return null;
    }

    ZbooLeopardEntity findReport(String lessonId) {
        for (ZbooLeopardEntity report : reports) if (String.valueOf(report.getLessonId()).equals(lessonId)) return report;
        return null;
    }

    TopicAndHomeworkData.Data findHomework(String lessonId) {
        for (TopicAndHomeworkData.Data homework : homeworks) if (String.valueOf(homework.getLessonId()).equals(lessonId)) return homework;
        return null;
    }

    @Override
    public int getCount() {
        // Flags 1 and 2 both count the filtered homework list.
        return flag == 0 ? playbacks.size() : flag == 3 ? reports.size() : homeworks.size();
    }

    @Override
    public Object getItem(int position) {
        return flag == 0 ? playbacks.get(position) : flag == 3 ? reports.get(position) : homeworks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemZbooCurriculumShortcutListBinding row = view == null
                ? ItemZbooCurriculumShortcutListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                : ItemZbooCurriculumShortcutListBinding.bind(view);
        // Rows are recycled, so every optional mark is reset before the row's kind sets its own.
        row.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        row.infoDownloadedText.setVisibility(View.GONE);
        row.redPoint.setVisibility(View.GONE);
        if (flag == 0) {
            ZbooPlaybackEntity playback = playbacks.get(position);
            row.nameText.setText(playback.getTitleString());
            // The duration is divided by 60 and rounded to give the minute count shown.
            row.infoText.setText("时长" + Math.round(playback.getVideoPlayUrlEntity().getDuration() / 60) + "分钟");
            row.infoDownloadedText.setVisibility(playback.isDownloaded() ? View.VISIBLE : View.GONE);
            row.infoDownloadedText.setText("已下载");
            row.statusText.setText("");
            // The tap passes an empty lecturer name when the playback has no lecturer.
            row.getRoot().setOnClickListener(v -> ZbooDemandActivity.start(activity, String.valueOf(playback.getLessonId()), curriculumId,
                    playback.getLessonNum(), playback.getZbooLecturer() == null ? "" : playback.getZbooLecturer().getName(),
                    curriculumName, playback.getLessonName()));
        } else if (flag == 3) {
            ZbooLeopardEntity report = reports.get(position);
            row.nameText.setText(report.getTitleString());
            row.infoText.setText("");
            row.statusText.setText(report.isReleased() ? "" : "未发布");
            // The red point marks a released report that has not been read.
            row.redPoint.setVisibility(report.isReleased() && !report.isRead() ? View.VISIBLE : View.GONE);
            row.getRoot().setOnClickListener(v -> {
                // Tapping an unreleased report, or one with no evaluation URL, does nothing.
                if (report.isReleased() && !TextUtils.isEmpty(report.getEvaluateUrl())) {
                    ZBOOReportWebActivity.start(activity, curriculumId, curriculumName, String.valueOf(report.getLessonId()),
                            report.getLessonNum(), report.getEvaluateUrl());
                }
            });
        } else {
            TopicAndHomeworkData.Data homework = homeworks.get(position);
            String lessonId = String.valueOf(homework.getLessonId());
            row.nameText.setText("第" + homework.getLessonNum() + "次课 " + homework.getLessonName());
            row.infoText.setText((flag == 1 ? homework.getQuestionInclasscount() : homework.getQuestionAfterclassCount()) + "道题");
            // Only after-class homework can show as unfinished; in-class exercises always read as
            // done.
            row.statusText.setText(flag == 2 && homework.isQuestionAfterclassUnfinished() ? "未完成" : "已完成");
            row.getRoot().setOnClickListener(v -> {
                if (flag == 1) {
                    TimuTikuAnswerResultActivity.start(activity, 13, null, null, lessonId, "zbOneOnOne", lessonId);
                } else {
                    // Unfinished homework opens in practise mode and finished homework in view
                    // mode.
                    H5WebViewActivity.start(activity, XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token="
                            + AccountManager.getInstance().getLoginToken() + "&lesson_id=" + lessonId
                            + (homework.isQuestionAfterclassUnfinished() ? "&mode=practise" : "&mode=view"));
                }
            });
        }
        return row.getRoot();
    }
}
