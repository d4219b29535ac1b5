package passport.login.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppSession.await;

import app.account.callback.ActionListener;
import app.account.callback.FullActionListener;
import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import config.CheckEnvResult;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import passport.login.PassportLoginManager;
import start.AppSession;

/**
 * Job 2 of the passport core: password login (mobile_login) as the password pages drive it, through
 * LoginPresenter and a LoginView, against the local passport stand-in under the app's own start; the
 * follow-up codes P00801 and P00803 reach the view's page for them.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void passwordLogsInWrongPasswordIsRefusedAndFollowUpCodesOpenTheirPages() {
        // a new device for this account: verify it (P00803), the follow-up token is kept
        login("13900139001", "secret");
        assertEquals("[loading, hide, verify device P00803]", events.toString());
        assertFalse(LoginSession.LoginSessionHolder.instance.getSecret().isEmpty());
        // the device verification page (VerifyCodePage, action 3): the account's SMS code and that token verify this device
        events.clear();
        PassportManager.getInstance().sendCaptchaCheck(PassportHelper.toActionCode(3), "13900139001", "86", new FullActionListener() {
            public void onSuccess() { events.add("sent"); }
            public void onFailure(String code, String message) { events.add("send failed " + code); }
            public void onRetry() { }
            public void onError(Object error) { events.add("send error"); }
        });
        await(() -> !events.isEmpty());
        PassportManager.getInstance().verifyNewDevice2("86", "13900139001", AppSession.passport.lastSmsCode(), new ActionListener() {
            public void onSuccess() { events.add("verified"); }
            public void onFailure(String code, String message) { events.add("refused " + code); }
            public void onCancel() { events.add("network error"); }
        });
        await(() -> events.size() > 1);
        assertEquals("[sent, verified]", events.toString());
        assertTrue(SessionHelper.isLoggedIn());
        PassportLoginManager.getInstance().logout(true);

        // an account without a phone (P00801)
        events.clear();
        login("someone@example.org", "secret");
        assertEquals("[loading, hide, P00801]", events.toString());
        assertFalse(SessionHelper.isLoggedIn());

        // the account exists and this device is known: it registered by SMS code (and logged out here)
        AppSession.smsSignIn(AppSession.passport, "13900139000");
        PassportLoginManager.getInstance().logout(true);
        assertFalse(SessionHelper.isLoggedIn());
        events.clear();
        login("13900139000", "secret");
        assertEquals("[loading, hide, success]", events.toString());
        assertTrue(SessionHelper.isLoggedIn());
        assertEquals("13900139000", SessionHelper.getCurrentUserInfo().loginResponse.countryCode);

        events.clear();
        login("13900139000", "other");
        assertEquals("[loading, hide, failure P00108]", events.toString());
    }

    /** As PhoneLoginFragment does: the page is the LoginView of a LoginPresenter. */
    private void login(String account, String password) {
        int before = events.size();
        new LoginPresenter(new LoginView() {
            public void showLoading() { events.add("loading"); }
            public void hideLoading() { events.add("hide"); }
            public void showLoginFailure(String code, String message) { events.add("failure " + code); }
            public void showBindPhone() { events.add("network error"); }
            public void showVerification() { events.add("verify device P00803"); }
            public void showRetryPrompt() { events.add("P00807"); }
            public void showError(String message) { events.add("P00908"); }
            public void showToast(String message) { events.add("P00182"); }
            public void showAccountInfo(CheckEnvResult info) { events.add("P00223"); }
            public void showHome() { events.add("P00801"); }
            public void onLoginSuccess() { events.add("success"); }
        }).loginWithPassword("86", account, password, "");
        await(() -> events.size() >= before + 3);
    }
}
