package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;

import java.util.Arrays;
import java.util.List;

/**
 * A feature of the curriculum detail's grid (playback, classroom exercise, after-class homework,
 * report) opens the curriculum's list of that kind (the shortcut screen's flags 0 to 3).
 */
class FeatureClickListener implements View.OnClickListener {
    private static final List<String> FEATURES = Arrays.asList(ZbooCurriculumDetailActivity.CURRICULUM_VIDEO_PLAYBACK,
            ZbooCurriculumDetailActivity.CURRICULUM_CLASSROOM_EXERCISE, ZbooCurriculumDetailActivity.CURRICULUM_AFTER_CLASS_HOMEWORK,
            ZbooCurriculumDetailActivity.CURRICULUM_STUDY_REPORT);

    /** The grid's adapter; the cell's screen is its context. */
    FeatureClickListener(RecyclerView.Adapter<?> adapter) {
    }

    @Override
    public void onClick(View v) {
        ZbooCurriculumDetailActivity activity = (ZbooCurriculumDetailActivity) v.getContext();
        int flag = FEATURES.indexOf(((TextView) v.findViewById(R.id.name)).getText().toString());
        if (flag >= 0 && activity.curriculum != null) {
            ZbooCurriculumShortcutActivity.start(activity, activity.curriculumId, null, flag, activity.curriculum.getCurriculumName());
        }
    }
}
