/*
 * Exercises the profile screens against the backend. The avatar is loaded over the network. The
 * name is edited on a separate screen, and its result is fed back to the profile by hand. The
 * backend is then queried to show that the change was stored. A second test opens the new-account
 * form and picks a grade from a dialog that lists the backend's grades.
 */
package com.syvatro.live.control.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.user.CreateInfoActivity;
import com.syvatro.live.control.userinfo.modify.ModifyNameActivity;
import com.syvatro.live.domain.user.Student;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;

/**
 * The profile: the avatar the server answers is shown; a new name typed on the name screen is sent to
 * the backend, kept there and shown; on the form that completes a new account's profile, a grade is
 * picked from the backend's grades.
 */
@RunWith(AppTestRunner.class)
public class ProfileEditTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void editedNameIsKeptByTheServerAndShown() throws Exception {
        TestSession.logIn();
        MyInfoActivity profile = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // the avatar that the server answers (none uploaded: a placeholder) replaces the bundled picture
        ImageView avatar = profile.findViewById(R.id.my_info_avatar_imageview);
        // A resource id of -1 means the drawable was not built from an app resource, so the
        // bundled default has been replaced by a loaded image.
        TestSession.waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);
        assertEquals(-1, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        TestSession.tap(profile.findViewById(R.id.my_info_item_name_layout));
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ModifyNameActivity.class.getName(), request.intent.getComponent().getClassName());

        ModifyNameActivity editor = Robolectric.buildActivity(ModifyNameActivity.class, request.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edittext)).setText("王小明");
        TestSession.tap(((LImageRTextTitle) editor.findViewById(R.id.title_view)).getRightTextView());
        ShadowActivity editorShadow = shadowOf(editor);
        // The editor has set its result by the time the tap returns; the profile sees it only
        // through receiveResult below.
        assertEquals(Activity.RESULT_OK, editorShadow.getResultCode());
        shadowOf(profile).receiveResult(request.intent, editorShadow.getResultCode(), editorShadow.getResultIntent());

        TextView shown = profile.findViewById(R.id.my_info_item_name_textview);
        // The shown name may change only after a round trip to the backend, so it is waited for
        // rather than read at once.
        TestSession.waitFor(() -> "王小明".contentEquals(shown.getText()));
        assertEquals("王小明", shown.getText().toString());
        // Reading the user back from the backend proves that the name was stored, not just drawn
        // on screen.
        Student kept = KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getUserInfo().blockingFirst();
        assertEquals("王小明", kept.getName());
    }

    @Test
    public void gradeIsPickedOnTheNewAccountsForm() throws Exception {
        TestSession.logIn();
        CreateInfoActivity form = Robolectric.buildActivity(CreateInfoActivity.class).setup().get();
        TextView gradeField = form.findViewById(R.id.create_edit_grade_tv);
        // the grade list comes from the backend: the field opens an empty list until it is there
        TestSession.waitFor(() -> {
            // Each try moves the clock ahead by the listener's minimum click interval, so the next
            // tap on the field is not dropped as a repeat.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OnSingleClickListener.MIN_CLICK_INTERVAL));
            TestSession.tap(gradeField);
            // Keeps reopening the dialog until its list has rows; a tap made before the grades
            // arrive shows an empty list.
            return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_layout)).getChildCount() > 0;
        });
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().findViewById(R.id.content_layout).findViewsWithText(found, "初二", View.FIND_VIEWS_WITH_TEXT);
        // The view found holds the text, and the tap goes to its parent, the row that carries the
        // grade.
        TestSession.tap((View) found.get(0).getParent());
        assertEquals("初二", gradeField.getText().toString());
        // A pick both fills the field and closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
