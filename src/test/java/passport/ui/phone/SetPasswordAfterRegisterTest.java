package passport.ui.phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import account.settings.AccountTestSupport;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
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
 * Set a password after registering: the set-password page (result 6009, SetPasswordUI with
 * page_action_vcode 1) of a user who just registered by SMS sends the typed password (set_pwd); that account
 * then logs in with it, and with no other.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetPasswordAfterRegisterTest {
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
    public void typedPasswordIsSet() throws Exception {
        // without the image loader the account page's first view fails to inflate and the page closes at once
        AccountTestSupport.startImageLoader();
        AppSession.smsSignIn(AppSession.passport, "13300133000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        Bundle registered = new Bundle();
        registered.putInt("page_action_vcode", 1);
        page.dispatchResultCode(6009, true, true, registered);
        AppSession.await(() -> page.findViewById(R.id.et_passwd) != null);
        ((EditText) page.findViewById(R.id.et_passwd)).setText("river42stone");
        page.findViewById(R.id.tv_submit).performClick();
        // on the reply the page goes back to the account page that actionid -2 opened
        AppSession.await(() -> AppSession.passport.hits("pages/secure/password/set_pwd") > 0 && page.findViewById(R.id.et_passwd) == null);

        assertTrue(passwordLogin("wrong42stone").contains("P00117"));
        assertFalse(passwordLogin("river42stone").contains("P00117"));
    }

    /** A password login from another device, the password sent as the app sends it. */
    private static String passwordLogin(String password) throws Exception {
        return AccountTestSupport.post("apis/reglogin/mobile_login.action", "email=13300133000&device_id=other&passwd="
                + java.net.URLEncoder.encode(PassportPingback.encryptWithRsa(password), "UTF-8"));
    }
}
