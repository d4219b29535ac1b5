package passport.login.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppSession.await;

import account.settings.AccountTestSupport;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.account.callback.ActionListener;
import app.account.callback.FullActionListener;
import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import com.iqiyi.flag.R;
import config.CheckEnvResult;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.login.PassportLoginManager;
import passport.pingback.PassportPingback;
import start.AppSession;

/**
 * Password login (mobile_login) as the password pages drive it, through
 * LoginPresenter and a LoginView, against the local passport stand-in under the app's own start; the
 * follow-up codes P00801 and P00803 reach the view's page for them, a wrong password and an unknown account
 * reach the view as the codes its pages read (P00117/P00119, P00108), and an account made by SMS has no password;
 * on the full login page (PhoneAccountActivity, actionid 10) a right password logs in and closes the page, once the offer of
 * another account of this phone is declined.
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
    public void passwordLogsInWrongPasswordIsRefusedAndFollowUpCodesOpenTheirPages() throws Exception {
        AccountTestSupport.server = AppSession.passport;
        // an account that signed up and set its password on another device: this device is new to it (P00803)
        AccountTestSupport.signUpElsewhere("13900139001", "secret");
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
        PassportManager.getInstance().verifyNewDevice("86", "13900139001", AppSession.passport.lastSmsCode(), new ActionListener() {
            public void onSuccess() { events.add("verified"); }
            public void onFailure(String code, String message) { events.add("refused " + code); }
            public void onCancel() { events.add("network error"); }
        });
        await(() -> events.size() > 1);
        assertEquals("[sent, verified]", events.toString());
        assertTrue(SessionHelper.isLoggedIn());
        PassportLoginManager.getInstance().logout(true);

        // an account without a phone (a third-party sign-up with a mail address and a password): P00801
        String reply = AccountTestSupport.post("apis/thirdparty/save_auth_token.action", "source=2&ouid=someone&atoken=t&device_id=other");
        String cookie = new JSONObject(reply).getJSONObject("data").getString("authcookie");
        AppSession.passport.email(AppSession.passport.uidOfCookie(cookie), "someone@example.org");
        AccountTestSupport.post("pages/secure/password/set_pwd.action", "authcookie=" + cookie + "&password="
                + URLEncoder.encode(PassportPingback.encryptWithRsa("secret"), "UTF-8"));
        events.clear();
        login("someone@example.org", "secret");
        assertEquals("[loading, hide, P00801]", events.toString());
        assertFalse(SessionHelper.isLoggedIn());

        // an account made by SMS code on this device has no password until it sets one
        AppSession.smsSignIn(AppSession.passport, "13900139000");
        PassportLoginManager.getInstance().logout(true);
        events.clear();
        login("13900139000", "secret");
        assertEquals("[loading, hide, failure P00117]", events.toString());
        AppSession.smsSignIn(AppSession.passport, "13900139000");
        AppSession.setPassword("secret");
        PassportLoginManager.getInstance().logout(true);
        assertFalse(SessionHelper.isLoggedIn());
        events.clear();
        login("13900139000", "secret");
        assertEquals("[loading, hide, success]", events.toString());
        assertTrue(SessionHelper.isLoggedIn());
        assertEquals("13900139000", SessionHelper.getCurrentUserInfo().loginResponse.countryCode);
        PassportLoginManager.getInstance().logout(true);

        // the full login page (actionid 10), its password login: the right password logs in and closes the page
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class,
                new Intent().putExtra("actionid", 10)).setup().get();
        AppSession.await(() -> click(page.getWindow().getDecorView(), "Password login"));
        AppSession.await(() -> AppSession.shown(page, R.id.et_pwd) != null);
        ((EditText) AppSession.shown(page, R.id.et_phone)).setText("13900139000");
        ((EditText) AppSession.shown(page, R.id.et_pwd)).setText("secret");
        AppSession.shown(page, R.id.tv_login).performClick();
        // 13900139001 signed in on this phone above: the page offers it, and the user keeps this account
        AppSession.await(() -> page.getSupportFragmentManager().findFragmentByTag("multiAccount") != null);
        page.getSupportFragmentManager().findFragmentByTag("multiAccount").getView().findViewById(R.id.tv_cancel).performClick();
        AppSession.await(page::isFinishing);
        assertTrue(SessionHelper.isLoggedIn());
        PassportLoginManager.getInstance().logout(true);

        // a wrong password is P00117, the third in a row P00119 (the page offers a reset); an unknown number is
        // P00108 (the page offers SMS sign-up), and makes no account
        events.clear();
        login("13900139000", "other");
        login("13900139000", "other");
        login("13900139000", "other");
        login("13900139099", "secret");
        login("13900139099", "secret");
        assertEquals("[loading, hide, failure P00117, loading, hide, failure P00117, loading, hide, failure P00119, "
                + "loading, hide, failure P00108, loading, hide, failure P00108]", events.toString());
    }

    /** Clicks the clickable view around the shown text, as a finger does. */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            while (!v.isClickable()) v = (View) v.getParent();
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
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
