package account.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.test.listener.AccountPageId;
import app.zalrivik.verify.VerifyCallback;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * The account centre's phone change (PassportHelper.showPhoneVerifyFlow, action 7), answered with the
 * verify center's check (P00223 that VerifyPhoneCallback reports as G00000), goes on to the safety inspection, which
 * sends the new number its SMS code; a verified change (VerifyCallback → PassportHelper.onPhoneBound) stores the new
 * number where the account centre reads it (SessionHelper.getAuthToken) and where the finger login's check reads it
 * (SessionHelper.getUserPhone).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoundTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void changedPhoneReachesTheCentre() {
        AccountTestSupport.logIn("13800138026");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        PassportHelper.showPhoneVerifyFlow(activity, "", "13957010399", "86", 7, true, "");
        AccountTestSupport.await(() -> activity.getCurrentPageId() == AccountPageId.INSPECT_SAFE_PAGE.ordinal());
        new VerifyCallback(activity, "13957010399", 7, "", "86", null).onSuccess();
        assertEquals("13957010399", SessionHelper.getAuthToken());
        assertEquals("13957010399", SessionHelper.getUserPhone());
    }
}
