package app.login.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import account.settings.AccountTestSupport;
import android.content.Intent;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.device.model.PooledParcelable;
import org.velreren.video.module.icommunication.ModuleManager;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import account.settings.SafetyPage;
import account.settings.FingerLoginOffClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import start.AndroidKeyStoreStandIn;

/**
 * Key-store finger login: turned on from the finger page as the account page's switch
 * starts it (key_action 1003), the app makes its key against the stand-in's challenge (ks/init) and registers it
 * with its attestation (ks/set) once the sensor accepts a finger; after a logout the finger logs the user in again
 * (ks/request, then ks/response with the challenge signed by that key); the account centre's confirm turns it off
 * (ks/turn_off). The sensor is Robolectric's, the key store AndroidKeyStoreStandIn.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerLoginTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void fingerIsTurnedOnLogsInAndIsTurnedOff() throws Exception {
        AndroidKeyStoreStandIn.install();
        AccountTestSupport.logIn("13800138060");
        String uid = SessionHelper.getUserAccount();
        // the passport switch file turns key-store finger login on
        PassportUtilsKt.applyMobileLoginConfig(RuntimeEnvironment.getApplication(), new JSONObject("{\"iqiyi_finger_login\":\"1\"}"));

        Intent on = new Intent(RuntimeEnvironment.getApplication(), PassportFingerLoginActivity.class)
            .putExtra("key_action", 1003).putExtra("kEY_IS_REG_DIRECTOPEN", true);
        PassportFingerLoginActivity page = Robolectric.buildActivity(PassportFingerLoginActivity.class, on).setup().get();
        AccountTestSupport.await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AccountTestSupport.await(page::isFinishing);
        assertEquals(1, AccountTestSupport.server.hits("apis/reglogin/ks/set"));
        assertTrue(SessionHelper.getBooleanPref("KEY_FINGER_ALREADY_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences"));

        ModuleManager.getInstance().getPassportModule().sendDataToModule(PooledParcelable.obtain(201));
        assertFalse(SessionHelper.isLoggedIn());
        ShadowBiometricPrompt.reset();
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        // as the login sheet's finger entry (OWV) starts it
        PassportHelper.startFingerLogin(sheet, true, PassportUtilsKt.getFingerUserId(), PassportUtilsKt.getFingerPhoneNum(), true, false);
        AccountTestSupport.await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AccountTestSupport.await(SessionHelper::isLoggedIn);
        assertEquals(uid, SessionHelper.getUserAccount());

        // turning it off: the account centre's confirm for its finger switch (a row this app keeps hidden) sends ks/turn_off
        Intent centre = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, centre).setup().get();
        SafetyPage[] centrePage = new SafetyPage[1];
        AccountTestSupport.await(() -> (centrePage[0] = (SafetyPage) account.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof SafetyPage && ((SafetyPage) f).isPageAlive()).findFirst().orElse(null)) != null);
        new FingerLoginOffClickListener(centrePage[0]).onClick(null);
        AccountTestSupport.await(() -> !SessionHelper.getBooleanPref("KEY_FINGER_ALREADY_REGISTER", true, "com.iqiyi.passportsdk.SharedPreferences"));
        String status = AccountTestSupport.post("apis/reglogin/uaf/status.action", "authcookie=" + SessionHelper.getAuthcookie());
        assertEquals("P01102", new JSONObject(status).getString("code"));
    }
}
