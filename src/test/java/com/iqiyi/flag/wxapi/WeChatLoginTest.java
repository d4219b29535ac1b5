package com.iqiyi.flag.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import app.account.login.callback.OneKeyLoginPresenter;
import app.device.util2.SessionHelper;
import app.pelvibex.LoginManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * The WeChat bridge: the login panel's WeChat way (OneKeyLoginPresenter.showGuideDialog)
 * asks WeChat to sign in with the SDK's SendAuth; WeChat answers the code to WXEntryActivity, which signs in with it
 * at the sign-in stand-in (thirdparty/weixin_info) and tells the login page; the app's own account logs in. Cancelled in
 * WeChat, the login page is told the WeChat way ended and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void weChatCodeSignsInAtTheStandIn() throws Exception {
        AppSession.installWeChat();
        List<String> told = new ArrayList<>();
        IntentFilter loginPage = new IntentFilter("IPassportAction.BroadCast.WX_LOGIN_SUCCESS");
        loginPage.addAction("IPassportAction.BroadCast.WX_LOGIN_END");
        LocalBroadcastManager.getInstance(SessionHelper.getContext()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { told.add(intent.getAction()); }
        }, loginPage);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        new OneKeyLoginPresenter(null).showGuideDialog(panel);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
        AppSession.answerAsWeChat(auth);
        AppSession.await(() -> !told.isEmpty());
        assertEquals("[IPassportAction.BroadCast.WX_LOGIN_END]", told.toString());
        assertFalse(SessionHelper.isLoggedIn());

        told.clear();
        new OneKeyLoginPresenter(null).showGuideDialog(panel);
        auth = new SendAuth.Resp();
        auth.code = "wx-code-1";
        SendAuth.Req req = new SendAuth.Req(AppSession.answerAsWeChat(auth).getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        AppSession.await(() -> !told.isEmpty());
        assertEquals("[IPassportAction.BroadCast.WX_LOGIN_SUCCESS]", told.toString());
        assertTrue(SessionHelper.isLoggedIn());
        assertEquals(AppSession.passport.uidOfCookie(SessionHelper.getAuthcookie()), Long.valueOf(SessionHelper.getCurrentUserInfo().loginResponse.uid));
        AppSession.await(LoginManager.INSTANCE::isLoggedIn);
    }
}
