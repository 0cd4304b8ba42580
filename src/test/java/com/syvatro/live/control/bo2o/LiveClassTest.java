package com.syvatro.live.control.bo2o;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * The live class: entering a lesson's room joins it on the gateway.
 */
@RunWith(AppTestRunner.class)
public class LiveClassTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void enteringTheRoomJoinsTheGateway() throws Exception {
        TestSession.logIn();
        // the person has allowed camera and microphone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BO2ONewActivity.class);
        intent.putExtra("lessonRoomId", "9502");
        intent.putExtra("curriculum_id", "c1");
        intent.putExtra("lesson_id", "502");
        Robolectric.buildActivity(BO2ONewActivity.class, intent).setup();
        TestSession.waitFor(() -> Backend.janusJoins() > 0);
        assertTrue(Backend.janusJoins() > 0);
    }
}
