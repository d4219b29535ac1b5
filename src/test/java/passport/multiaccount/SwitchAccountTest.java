package passport.multiaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.settings.AccountTestSupport;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.R;
import kotlin.Unit;
import app.device.util2.SessionHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import psdk.widget.PRL;
import start.AppSession;

/**
 * After a sign-up on the lite sheet of a phone where another account was used, the sheet's multi-account
 * check (MultiAccountLoginPresenter) offers that account in MultiAccountDialog while the app's login callback waits
 * for the sheet; tapping it asks for the SMS code sent to its phone (SmsVerifyDialog), the code switches the session
 * to it, the sheet closes and the app goes on.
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
        // the app asks for a sign-in before it goes on, as adding a goal does: the lite sheet opens
        boolean[] wentOn = new boolean[1];
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LoginManager.INSTANCE.loginWithCallback(app, "", () -> { wentOn[0] = true; return Unit.INSTANCE; }));
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String firstCode = AppSession.passport.lastSmsCode();
        ((EditText) sheet.findViewById(R.id.et_phone)).setText("13600136002");
        sheet.findViewById(R.id.tv_submit).performClick();
        AppSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppSession.await(() -> !firstCode.equals(AppSession.passport.lastSmsCode()) && AppSession.shown(sheet, R.id.et_areacode) != null);
        ((EditText) sheet.findViewById(R.id.et_areacode)).setText(AppSession.passport.lastSmsCode());
        // the sheet's multi-account check offers the first account, while the app waits for the sheet
        AppSession.await(() -> sheet.getSupportFragmentManager().findFragmentByTag("multiAccount") != null);
        MultiAccountDialog accounts = (MultiAccountDialog) sheet.getSupportFragmentManager().findFragmentByTag("multiAccount");
        AppSession.await(() -> accounts.accountList != null && accounts.accountList.getChildCount() == 2);
        assertFalse(wentOn[0]);
        PRL row = (PRL) accounts.accountList.getChildAt(1);
        assertEquals("user" + first, ((TextView) row.getChildAt(0)).getText().toString());
        row.performClick();

        AppSession.await(() -> sheet.getSupportFragmentManager().findFragmentByTag("MultiAccountSmsVerifyDialog-->") != null);
        SmsVerifyDialog sms = (SmsVerifyDialog) sheet.getSupportFragmentManager().findFragmentByTag("MultiAccountSmsVerifyDialog-->");
        AppSession.await(() -> sms.codeInput != null);
        sms.codeInput.setText(AppSession.passport.lastSmsCode());
        AppSession.await(() -> SessionHelper.isLoggedIn() && first.equals(AppSession.passport.uidOfCookie(SessionHelper.getAuthcookie())));
        // the dialog waits for the switched login, whose answer the user sees
        AppSession.await(() -> ShadowToast.getLatestToast() != null
                && ("Log in as user" + first).equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        assertTrue(sheet.isFinishing());
        AppSession.await(() -> wentOn[0]);
    }
}
