/*
 * Forwards a tap on a student row to StudentManageActivity.onStudentSelected, always with true as
 * the third argument.
 */
package com.syvatro.live.control.me.activity;

import com.syvatro.live.adapter.StudentListAdapter;
import com.syvatro.live.domain.user.Student;

/**
 * A tapped student becomes the one StudentManageActivity switches to.
 */
class StudentSelectListener implements StudentListAdapter.OnStudentSelectListener {

    private final StudentManageActivity activity;

    StudentSelectListener(StudentManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStudentSelect(Student student, int position) {
        // The row index is passed on exactly as the adapter reported it.
        activity.onStudentSelected(student, position, true);
    }
}
