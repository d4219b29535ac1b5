package passport.multiaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import account.settings.AccountTestSupport;
import android.widget.TextView;
import app.device.util2.SessionHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import psdk.widget.PRL;
import start.AppSession;

/**
 * Job 8: after a login on a phone where another account was used, the sheet's multi-account check
 * (MultiAccountLoginPresenter) offers that account in MultiAccountDialog; tapping it asks for the SMS code
 * sent to its phone (SmsVerifyDialog), and the code switches the session to it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SwitchAccountTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void otherAccountOfThisPhoneIsSwitchedToWithSmsCode() {
        AccountTestSupport.startImageLoader();
        Long first = AppSession.passport.uidOfCookie(AppSession.smsSignIn(AppSession.passport, "13600136001"));
        SessionHelper.logout();
        AppSession.await(() -> !SessionHelper.isLoggedIn());
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        AppSession.smsSignIn(AppSession.passport, "13600136002");
        sheet.requestOrFinish(); // as the sheet's login callbacks do
        AppSession.await(() -> sheet.getSupportFragmentManager().findFragmentByTag("multiAccount") != null);
        MultiAccountDialog accounts = (MultiAccountDialog) sheet.getSupportFragmentManager().findFragmentByTag("multiAccount");
        AppSession.await(() -> accounts.accountList != null && accounts.accountList.getChildCount() == 2);
        PRL row = (PRL) accounts.accountList.getChildAt(1);
        assertEquals("user" + first, ((TextView) row.getChildAt(0)).getText().toString());
        row.performClick();

        AppSession.await(() -> sheet.getSupportFragmentManager().findFragmentByTag("MultiAccountSmsVerifyDialog-->") != null);
        SmsVerifyDialog sms = (SmsVerifyDialog) sheet.getSupportFragmentManager().findFragmentByTag("MultiAccountSmsVerifyDialog-->");
        AppSession.await(() -> sms.codeInput != null);
        sms.codeInput.setText(AppSession.passport.lastSmsCode());
        AppSession.await(() -> SessionHelper.isLoggedIn() && first.equals(AppSession.passport.uidOfCookie(SessionHelper.getUserId())));
        assertTrue(sheet.isFinishing());
    }
}
