package com.syvatro.live.util;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.syvatro.live.domain.user.Subject;

/**
 * A subject's look on the course and wrong-question screens, from the lookups in {@link Subject}:
 * by subject id for the wrong-question book, by subject name for a course's title and reminder.
 */
public class CurriculumColorUtil {

    /** dp to pixels at the screen's density. */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The subject's wrong-question background behind the header card (the card keeps its own). */
    public static void applyColor(View cardBgLayout, View card, String subjectId) {
        cardBgLayout.setBackgroundResource(Subject.getWrongTitleBg(subjectId));
    }

    /** The subject's wrong-question background and icon. */
    public static void setSubjectStyle(View bgLayout, ImageView subjectIcon, String subjectId) {
        bgLayout.setBackgroundResource(Subject.getWrongTitleBg(subjectId));
        subjectIcon.setImageResource(getSubjectIcon(subjectId));
    }

    public static int getSubjectIcon(String subjectId) {
        return Subject.getWrongTitleSubject(subjectId);
    }

    /** Background of a course's title bar, by the subject that its name holds. */
    public static int getTitleBgRes(String curriculumName) {
        return Subject.getSubjectBg(subjectNameIn(curriculumName));
    }

    /** Background of a course's next-lesson and living reminders, by the subject that its name holds. */
    public static int getRemindBgRes(String curriculumName) {
        return Subject.getSubjectBg(subjectNameIn(curriculumName));
    }

    private static String subjectNameIn(String curriculumName) {
        for (Subject subject : Subject.SUBJECTS) {
            if (curriculumName != null && curriculumName.contains(subject.getName())) {
                return subject.getName();
            }
        }
        return curriculumName;
    }
}
