package app.login.verify;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import android.support.v4.app.Fragment;
import app.account.verify.VerifyCodePage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/**
 * New-device verification: the page that P00807 opens (actionid 16, VerificationPhoneUI) sends the typed
 * number to phone/verify; for an account this device is new to, VerifyFlow runs the verify center and its SMS,
 * and the code page follows (result 6003); the code typed there is checked (verifycenter/verify), and the
 * account of that number logs in on this device (verify_account).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewDeviceVerifyTest {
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
    public void newDeviceIsVerifiedBySmsCode() throws Exception {
        // the account signs up with a password on another device, so this device is new to it
        AccountTestSupport.signUpElsewhere("13700137000", "x");
        PhoneAccountActivity page = AccountTestSupport.submitPhone(16, "13700137000");
        // the env check asks for the account phone's SMS code: the verify center sends it and the code page opens (6003)
        AppSession.await(() -> codePage(page) != null && codePage(page).viewHolder != null);
        // the code typed passes the verify center; the number then logs its account in on this device
        AccountTestSupport.typeSmsCode(page);
        AppSession.await(SessionHelper::isLoggedIn);
    }

    private static VerifyCodePage codePage(PhoneAccountActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof VerifyCodePage) return (VerifyCodePage) f;
        }
        return null;
    }
}
