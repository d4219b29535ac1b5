package app.zalrivik.verify;

import account.settings.AccountTestSupport;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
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
import start.AppSession;

/**
 * Safety inspection: "forgot password" on the phone-login page (actionid 23) asks for the number
 * (ModifyPwdPhoneUI), whose code button opens the inspection (action 8). The env check finds the number's
 * account and asks for its SMS check (level 2, auth_type 1): the inspection's button sends the code through
 * the verify center, and the checked code leads to the new-password step.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SafetyInspectionTest {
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
    public void inspectionChecksTheNumberBySmsThenResets() {
        AppSession.smsSignIn(AppSession.passport, "13500135007");
        SessionHelper.logout();
        AppSession.await(() -> !SessionHelper.isLoggedIn());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 23);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AppSession.await(() -> AppSession.shown(page, R.id.tv_forget_pwd) != null);
        AppSession.shown(page, R.id.tv_forget_pwd).performClick();
        AppSession.await(() -> AppSession.shown(page, R.id.tv_submit) != null);
        AppSession.shown(page, R.id.tv_submit).performClick();
        AppSession.await(() -> AppSession.shown(page, R.id.et_phone) != null);
        ((EditText) AppSession.shown(page, R.id.et_phone)).setText("13500135007");
        AppSession.shown(page, R.id.tv_submit).performClick();
        // the result's button offers the SMS check to the typed number (masked)
        AccountTestSupport.awaitInTime(() -> AppSession.shown(page, R.id.tv_inspect_btn1) != null
                && ((TextView) AppSession.shown(page, R.id.tv_inspect_btn1)).getText().toString().contains("+86 135****5007"));
        AppSession.shown(page, R.id.tv_inspect_btn1).performClick();
        AccountTestSupport.typeSmsCode(page);
        AppSession.await(() -> AppSession.shown(page, R.id.et_passwd2) != null);
    }
}
