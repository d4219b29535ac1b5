package app.account.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSession.await;

import account.settings.AccountTestSupport;
import android.content.Intent;
import app.device.util2.SessionHelper;
import config.CheckEnvResult;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.login.core.LoginPresenter;
import passport.login.core.LoginView;
import start.AppSession;
import start.Device;

/**
 * The new-device check: a right password on a device that the account has not used gives P00803, whose page
 * (PhoneAccountActivity action 29, BindPhoneFragment) loads the account site's check from the sign-in stand-in (the
 * passport.server setting). The page's script logs in with the code sent to the account's phone and hands the answer to
 * the app (newDevice.bindResult), which signs the user in and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.PhoneWebView.class)
public class NewDeviceCheckTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
        AccountTestSupport.server = AppSession.passport;
    }

    @Test
    public void checkPassedOnThePageLogsIn() throws Exception {
        // an account that signed up and set its password on another device
        AccountTestSupport.signUpElsewhere("13900139031", "secret");
        boolean[] asked = new boolean[1];
        new LoginPresenter(new LoginView() {
            public void showLoading() { }
            public void hideLoading() { }
            public void showLoginFailure(String code, String message) { }
            public void showBindPhone() { }
            public void showVerification() { asked[0] = true; }
            public void showRetryPrompt() { }
            public void showError(String message) { }
            public void showToast(String message) { }
            public void showAccountInfo(CheckEnvResult info) { }
            public void showHome() { }
            public void onLoginSuccess() { }
        }).loginWithPassword("86", "13900139031", "secret", "");
        await(() -> asked[0]);

        // as PwdLoginBasePage.showVerification opens it
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 29)).setup().get();
        await(() -> "Verify this device".equals(Device.webView(page.getWindow().getDecorView(), "newDevice").getTitle()));
        String code = AppSession.passport.lastSmsCode();
        Device.js(page.getWindow().getDecorView(), "newDevice.bindResult true @/apis/phone/token_login.action?authCode=" + code);
        await(page::isFinishing);
        assertEquals(1000, shadowOf(page).getResultCode());
        assertTrue(SessionHelper.isLoggedIn());
        assertEquals("13900139031", SessionHelper.getCurrentUserInfo().loginResponse.countryCode);
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }
}
