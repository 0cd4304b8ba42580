/*
 * Receives WeChat SDK callbacks for login authorization and for sharing, relays each result
 * through RxBus and then closes itself. Before starting a share, the caller stores its type and
 * extras with the static setter. The launching or newest intent goes to the application's shared
 * API, which calls back onReq or onResp. onResp posts either the authorization code or the stored
 * share info.
 */
package com.calrivel.student.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.calrivel.student.R;
import com.syvatro.live.MainApplication;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XToast;

/*
 * 微信sdk 需要包名路径
 * */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    /**
     * Static, so the values persist across activity instances until setShareInfo is called again.
     */
    private static int shareType;
    private static Object[] shareExtras;

    /**
     * Call this before starting a share so that a successful share reports these values; each call
     * overwrites the previous ones.
     */
    public static void setShareInfo(int type, Object[] extras){
        shareType = type;
        shareExtras = extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty container gives the screen no visible content while the SDK dispatches the
        // callback.
        setContentView(new FrameLayout(this));
        KLog.i("WXEntryActivity", "onCreate: "+(savedInstanceState==null));
        wxApi = MainApplication.getApplication().getIwxapi();
        try {
            // When handleIntent returns false, the intent carries nothing the SDK can dispatch, so
            // the activity closes at once. An exception is only printed, and the activity stays
            // open.
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that first created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);// 必须调用此句话
    }

    @Override
    public void onReq(BaseReq baseReq) {
        KLog.i("WXEntryActivity", "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.i("WXEntryActivity", "onResp " + baseResp.errCode);
        if (baseResp.getType() == 1) {
            // 授权返回数据
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String CODE = ((SendAuth.Resp) baseResp).code;// 这是用户同意授权后得到的授权code
                    RxBus.getInstance().post(new RxEvents.WeChatLGSuccessEvent(CODE));
                    finish();
                    break;
                // A cancel and any other error code post the same event as ERR_OK, passing on
                // whatever code the response holds.
                case BaseResp.ErrCode.ERR_USER_CANCEL:// 中途取消
                default:
                    CODE = ((SendAuth.Resp) baseResp).code;
                    RxBus.getInstance().post(new RxEvents.WeChatLGSuccessEvent(CODE));
                    finish();
                    break;
            }
        } else if (baseResp.getType() == 2) {
            // 分享返回数据
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The success event carries the type and extras from the last setShareInfo
                    // call.
                    RxBus.getInstance().post(new RxEvents.ShareSuccessEvent(1, shareType, shareExtras));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // no toast when the user cancels
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    XToast.show(this, R.string.errcode_deny, null, 0);
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    XToast.show(this, R.string.errcode_unsupported, null, 0);
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                default:
                    XToast.show(this, R.string.errcode_unknown, null, 0);
                    break;
            }
            // Every share outcome closes the activity after the switch, including a cancel that
            // shows no toast.
            finish();
        } else {
            // Response types other than authorization and share close the activity without posting
            // anything.
            finish();
        }
    }
}
