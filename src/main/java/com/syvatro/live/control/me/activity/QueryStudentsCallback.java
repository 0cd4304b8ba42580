/*
 * Filters the fetched user's students down to the ids from the earlier request. It then stores the
 * user on StudentManageActivity, refreshes the adapter and shows the list.
 */
package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.domain.user.XiaoUser;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the account's students that are among the given ids, in the order of the ids.
 */
class QueryStudentsCallback extends RequestCallback<XiaoUser> {

    private final StudentManageActivity activity;
    private final List<String> ids;

    QueryStudentsCallback(StudentManageActivity activity, List<String> ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onSuccess(XiaoUser user) {
        ArrayList<Student> students = new ArrayList<>();
        // The outer loop walks the ids, so the result follows their order. For example, ids [b, a]
        // over students [a, b, c] give [b, a]. An id with no match adds nothing, and a repeated id
        // adds its student again.
        for (String id : ids) {
            for (Student student : user.getStudentList()) {
                if (id.equals(student.getId())) {
                    students.add(student);
                }
            }
        }
        // The user's own list is replaced by the filtered one before the user is stored on the
        // activity.
        user.setStudentList(students);
        activity.studentList = user;
        activity.adapter.setStudents(students);
        activity.adapter.notifyDataSetChanged();
        activity.showRecyclerView();
    }

    @Override
    protected void onFailure(String code, String message) {
        XToast.show(activity, message, null, 0);
    }
}
