package com.syvatro.live.control.userinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.userinfo.modify.ModifyNameActivity;
import com.syvatro.live.domain.user.Student;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/**
 * The profile: a new name typed on the name screen is sent to the backend, kept there and shown.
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
        profile.findViewById(R.id.my_info_item_name_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ModifyNameActivity.class.getName(), request.intent.getComponent().getClassName());

        ModifyNameActivity editor = Robolectric.buildActivity(ModifyNameActivity.class, request.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edittext)).setText("王小明");
        ((LImageRTextTitle) editor.findViewById(R.id.title_view)).getRightTextView().performClick();
        ShadowActivity editorShadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, editorShadow.getResultCode());
        shadowOf(profile).receiveResult(request.intent, editorShadow.getResultCode(), editorShadow.getResultIntent());

        TextView shown = profile.findViewById(R.id.my_info_item_name_textview);
        TestSession.waitFor(() -> "王小明".contentEquals(shown.getText()));
        assertEquals("王小明", shown.getText().toString());
        Student kept = KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getUserInfo().blockingFirst();
        assertEquals("王小明", kept.getName());
    }
}
