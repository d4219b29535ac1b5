package app.login.verify;

import static org.junit.Assert.assertEquals;

import account.settings.AccountTestSupport;
import android.app.Dialog;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import passport.login.PassportLoginManager;
import start.AppSession;

/**
 * The verify-phone page (actionid 16) for an account signed in without a phone: phone/verify marks a number with
 * no account as one to bind (newUser 1, toBind 1), and VerifyHelper.handleLoginState binds it (bind_login); the
 * number of another account opens the choice dialog, whose log-in button switches to that account (switch_login).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindOrSwitchLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
        AccountTestSupport.server = AppSession.passport;
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void freeNumberIsBoundAnotherAccountsNumberSwitchesToIt() throws Exception {
        AppSession.smsSignIn(AppSession.passport, "13600136000");
        PassportLoginManager.getInstance().logout(true);
        String uid = logInWithoutPhone("mi-1");
        AccountTestSupport.submitPhone(16, "13600136001");
        AppSession.await(() -> "13600136001".equals(phone()));
        assertEquals(uid, SessionHelper.getCurrentUserInfo().loginResponse.uid);

        PassportLoginManager.getInstance().logout(true);
        logInWithoutPhone("mi-2");
        AccountTestSupport.submitPhone(16, "13600136000");
        AppSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1).performClick();
        AppSession.await(() -> "13600136000".equals(phone()));
    }

    /** Signs in with a Xiaomi account (no phone) at the stand-in and hands its authcookie to the app; answers its uid. */
    private static String logInWithoutPhone(String openId) throws Exception {
        String reply = AccountTestSupport.post("apis/thirdparty/xm_sso.action", "openid=" + openId);
        String cookie = new org.json.JSONObject(reply).getJSONObject("data").getString("authcookie");
        SessionHelper.loadWithCallback(cookie, null);
        AppSession.await(() -> SessionHelper.isLoggedIn() && cookie.equals(SessionHelper.getAuthcookie()));
        return SessionHelper.getCurrentUserInfo().loginResponse.uid;
    }

    private static String phone() {
        return SessionHelper.isLoggedIn() ? SessionHelper.getCurrentUserInfo().loginResponse.countryCode : null;
    }
}
