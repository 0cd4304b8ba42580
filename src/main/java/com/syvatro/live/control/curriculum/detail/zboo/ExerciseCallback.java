package com.syvatro.live.control.curriculum.detail.zboo;

import com.syvatro.live.domain.curriculum.zboodetail.TopicAndHomeworkData;

/**
 * The curriculum's lessons with their classroom exercises and after-class homework (one page, all
 * of them).
 */
class ExerciseCallback extends ShortcutCallback<TopicAndHomeworkData> {

    ExerciseCallback(ZbooCurriculumShortcutActivity activity, int loadStyle) {
        super(activity, loadStyle);
    }

    @Override
    int show(TopicAndHomeworkData data) {
        activity.adapter.setHomeworks(data.getTopicAndHomeworkList());
        return 0;
    }
}
