package passport.password.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import account.settings.AccountTestSupport;
import android.content.Intent;
import android.widget.EditText;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.pingback.PassportPingback;
import start.AppSession;

/**
 * Forgotten password: logged out, "change password" (actionid 15) offers the SMS way (ModifyPwdEntranceUI);
 * the typed number (ModifyPwdPhoneUI) gets a code, the code page checks it, and the new password typed twice
 * (ResetPwdFragment) replaces the old one: that account then logs in with it, and no more with the old one. The
 * mail way (ModifyPwdEmailFragment) sends the link to the account's address, which the sent page (ModifyPwdVerifyUI) shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgotPasswordTest {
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
    public void forgottenPasswordIsReset() throws Exception {
        String cookie = AppSession.smsSignIn(AppSession.passport, "13500135000");
        AppSession.passport.email(AppSession.passport.uidOfCookie(cookie), "ann@example.com");
        AppSession.setPassword("old42stone");
        assertFalse(passwordLogin("old42stone").contains("P00117"));
        SessionHelper.logout();
        AppSession.await(() -> !SessionHelper.isLoggedIn());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 15);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AppSession.await(() -> AppSession.shown(page, R.id.tv_submit) != null);
        AppSession.shown(page, R.id.tv_submit).performClick();
        AppSession.await(() -> AppSession.shown(page, R.id.et_phone) != null);
        ((EditText) AppSession.shown(page, R.id.et_phone)).setText("13500135000");
        AppSession.shown(page, R.id.tv_submit).performClick();
        AccountTestSupport.typeSmsCode(page);
        AppSession.await(() -> AppSession.shown(page, R.id.et_passwd2) != null);
        ((EditText) AppSession.shown(page, R.id.et_passwd)).setText("river42stone");
        ((EditText) AppSession.shown(page, R.id.et_passwd2)).setText("river42stone");
        AppSession.shown(page, R.id.tv_submit).performClick();
        AppSession.await(page::isFinishing);

        assertTrue(passwordLogin("old42stone").contains("P00117"));
        assertFalse(passwordLogin("river42stone").contains("P00117"));

        PhoneAccountActivity again = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AppSession.await(() -> AppSession.shown(again, R.id.tv_submit2) != null);
        AppSession.shown(again, R.id.tv_submit2).performClick();
        AppSession.await(() -> AppSession.shown(again, R.id.phoneMyAccountEmail) != null);
        ((EditText) AppSession.shown(again, R.id.phoneMyAccountEmail)).setText("ann@example.com");
        AppSession.shown(again, R.id.tv_sendemail).performClick();
        AppSession.await(() -> AppSession.shown(again, R.id.tv_emailsent_name) != null);
        assertTrue(((android.widget.TextView) AppSession.shown(again, R.id.tv_emailsent_name)).getText().toString().contains("ann@example.com"));
        AppSession.shown(again, R.id.tv_submit).performClick();
        assertEquals("http://mail.example.com", org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** A password login from another device, the password sent as the app sends it. */
    static String passwordLogin(String password) throws Exception {
        return AccountTestSupport.post("apis/reglogin/mobile_login.action", "email=13500135000&device_id=other&passwd="
                + java.net.URLEncoder.encode(PassportPingback.encryptWithRsa(password), "UTF-8"));
    }
}
