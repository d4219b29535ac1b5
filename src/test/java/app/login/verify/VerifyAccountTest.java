package app.login.verify;

import static org.junit.Assert.assertEquals;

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
import passport.login.PassportLoginManager;
import start.AppSession;

/**
 * The verify-phone page (actionid 16, VerificationPhoneUI) for a number whose account already knows this
 * device: phone/verify answers an existing account that is not to be bound, and VerifyHelper.handleLoginState
 * verifies that account (verify_account) with the area code and the number in their places; it logs in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VerifyAccountTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void knownNumberOnThisDeviceLogsItsAccountIn() {
        AppSession.smsSignIn(AppSession.passport, "13700137000");
        PassportLoginManager.getInstance().logout(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 16);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AppSession.await(() -> page.findViewById(R.id.psdk_normal_verify_layout) != null && page.findViewById(R.id.psdk_normal_verify_layout).isShown());
        ((EditText) page.findViewById(R.id.et_phone)).setText("13700137000");
        page.findViewById(R.id.tv_submit).performClick();
        AppSession.await(SessionHelper::isLoggedIn);
        assertEquals("13700137000", SessionHelper.getCurrentUserInfo().loginResponse.countryCode);
    }
}
