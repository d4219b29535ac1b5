package passport.ui.phone;

import static org.junit.Assert.assertEquals;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import start.AppSession;

/**
 * Bind a phone during login: a password login of an account with no phone answers P00801 and its
 * token; the bind page (actionid 3, BindPhoneNumberUI) sends the typed number an SMS code, and the code
 * typed binds that number to the account (direct_bind_phone), which logs it in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindPhoneLoginTest {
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
    public void typedNumberIsBoundAndLogsIn() throws Exception {
        // an account without a phone (a third-party sign-up with a mail address and a password), as PasswordLoginTest makes it
        String reply = AccountTestSupport.post("apis/thirdparty/save_auth_token.action", "source=2&ouid=someone&atoken=t&device_id=other");
        String cookie = new org.json.JSONObject(reply).getJSONObject("data").getString("authcookie");
        AppSession.passport.email(AppSession.passport.uidOfCookie(cookie), "someone@example.org");
        AccountTestSupport.post("pages/secure/password/set_pwd.action", "authcookie=" + cookie + "&password="
                + java.net.URLEncoder.encode(passport.pingback.PassportPingback.encryptWithRsa("secret"), "UTF-8"));
        LoginManager.getInstance().loginByPassword("86", "someone@example.org", "secret", "", "", null);
        AppSession.await(() -> LoginSession.LoginSessionHolder.instance.isSessionValid());
        AccountTestSupport.typeSmsCode(AccountTestSupport.submitPhone(3, "13500135000"));
        AppSession.await(SessionHelper::isLoggedIn);
        assertEquals("13500135000", SessionHelper.getCurrentUserInfo().loginResponse.countryCode);
    }
}
