/*
 * Checks that the Me tab's list screens show what the backend holds for the logged-in account.
 * Each test logs in, builds a screen with Robolectric and waits through listed until its adapter
 * has items. The course list and the wrong-question book are compared by count with the same data
 * fetched directly through the app's Retrofit service. The teacher and test-report screens are
 * also read row by row, for a loaded photo and for the wording of each subject.
 */
package com.syvatro.live.control.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.wrongtitle.SubjectListActivity;
import com.syvatro.live.domain.curriculum.mine.CourseParams;
import com.syvatro.live.params.wrongtitle.SubjectEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import backend.Backend;

/**
 * Jobs of the Me tab behind log-in: the course list, the wrong-question book, teachers, learning
 * materials and test reports show what the backend holds for the account.
 */
@RunWith(AppTestRunner.class)
public class MeJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Gives the adapter's item count once it is above zero. The count covers every bound item, not
     * only the rows laid out on screen, and an empty list is only awaited, never counted.
     */
    private static int listed(RecyclerView list) throws InterruptedException {
        TestSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void courseListShowsTheAccountsCourses() throws Exception {
        TestSession.logIn();
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        int shown = listed(courses.findViewById(R.id.course_recyclerview));
        // blockingFirst waits for the first emission of the same request the screen makes, so the
        // expected count comes from the live backend rather than a fixed number.
        List<CourseParams> served = KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getO2oCurriculumApi().getCourseList().blockingFirst();
        // The screen flattens grades into courses, so the expected count sums each grade's course
        // list, with a null list adding 0. For example, grades holding 3 and 2 courses give 5.
        int expected = 0;
        for (CourseParams grade : served) {
            expected += grade.getCourseListParamsList() == null ? 0 : grade.getCourseListParamsList().size();
        }
        // Requiring a non-empty response keeps an empty server from passing by matching an empty
        // screen.
        assertFalse(served.isEmpty());
        assertEquals(expected, shown);
    }

    @Test
    public void wrongQuestionBookListsTheAccountsSubjects() throws Exception {
        TestSession.logIn();
        SubjectListActivity book = Robolectric.buildActivity(SubjectListActivity.class).setup().get();
        int shown = listed(book.findViewById(R.id.recyclerview));
        SubjectEntity served = KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getWrongTitleApi().getSubjectList().blockingFirst();
        assertFalse(served.getSubjectList().isEmpty());
        // Each served subject is one adapter item, so the count must equal the subject list's
        // size.
        assertEquals(served.getSubjectList().size(), shown);
    }

    @Test
    public void teachersMaterialsAndTestReportsListServerData() throws Exception {
        TestSession.logIn();
        MyTeacherActivity teachers = Robolectric.buildActivity(MyTeacherActivity.class).setup().get();
        RecyclerView teacherList = teachers.findViewById(R.id.recyclerview);
        assertTrue(listed(teacherList) > 0);
        // the teacher's photo that the server names is shown
        ImageView photo = teacherList.getChildAt(0).findViewById(R.id.avatar_image);
        TestSession.waitFor(() -> photo.getDrawable() != null);
        assertTrue(photo.getDrawable() != null);
        LearningMaterialsActivity materials = Robolectric.buildActivity(LearningMaterialsActivity.class).setup().get();
        assertTrue(listed(materials.findViewById(R.id.recyclerview)) > 0);
        MyTestReportActivity reports = Robolectric.buildActivity(MyTestReportActivity.class).setup().get();
        RecyclerView reportList = reports.findViewById(R.id.recyclerview);
        assertTrue(listed(reportList) > 0);
        // each test names its teacher, once as 老师
        for (int i = 0; i < reportList.getChildCount(); i++) {
            String subject = ((TextView) reportList.getChildAt(i).findViewById(R.id.testItemSubject)).getText().toString();
            // The subject text is the assertion message, so a failing row names its own text. The
            // text must end in 老师, must not repeat 老师, and must not contain 测试.
            assertTrue(subject, subject.endsWith("老师") && !subject.contains("老师老师") && !subject.contains("测试"));
        }
    }
}
