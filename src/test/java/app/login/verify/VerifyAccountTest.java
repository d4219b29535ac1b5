package app.login.verify;

import static org.junit.Assert.assertEquals;

import app.device.util2.SessionHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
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
        account.settings.AccountTestSupport.submitPhone(16, "13700137000");
        AppSession.await(SessionHelper::isLoggedIn);
        assertEquals("13700137000", SessionHelper.getCurrentUserInfo().loginResponse.countryCode);
    }
}
