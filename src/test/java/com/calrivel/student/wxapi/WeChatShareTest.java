package com.calrivel.student.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.event.RxEvents;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * WeChat's answer to a share: WeChat starts the app's WXEntryActivity through its SDK's message
 * channel; a sent share is posted as a ShareSuccessEvent, a refused one is told in a toast.
 */
@RunWith(AppTestRunner.class)
public class WeChatShareTest {

    /** Collects the share events that WeChat's answer with this code posts. */
    private static List<RxEvents.ShareSuccessEvent> answer(int errCode) {
        // the person agreed to the privacy terms before sharing: the WeChat API is set up then
        TestSession.agreeToPrivacy();
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // the mark with which WeChat's answers come
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());

        List<RxEvents.ShareSuccessEvent> posted = new ArrayList<>();
        Disposable listening = RxBus.getInstance().toObservable(RxEvents.ShareSuccessEvent.class).subscribe(posted::add);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        listening.dispose();
        assertTrue(entry.isFinishing());
        return posted;
    }

    @Test
    public void aSentSharePostsTheEvent() {
        List<RxEvents.ShareSuccessEvent> posted = answer(BaseResp.ErrCode.ERR_OK);
        assertEquals(1, posted.size());
        assertEquals(RxEvents.ShareSuccessEvent.SHARE_TYPE_WX, posted.get(0).getShareType());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aRefusedShareToastsAndPostsNothing() {
        List<RxEvents.ShareSuccessEvent> posted = answer(BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertTrue(posted.isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.calrivel.student.R.string.errcode_deny), TestSession.toastText());
    }
}
