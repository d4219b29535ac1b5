package app.login.qr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * Lite sheet: from the SMS page, "Log in with password" opens LitePhonePwdLoginPage; login stays off
 * until the number is whole and a password is typed; the phone and password log a known user in on this
 * device and close the sheet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LitePwdLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void phoneAndPasswordLogIn() {
        AppSession.smsSignIn(AppSession.passport, "13900139000");
        AppSession.setPassword("secret123");
        SessionHelper.logout();
        AppSession.await(() -> !SessionHelper.isLoggedIn());

        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        sheet.findViewById(R.id.psdk_change_left_tv).performClick();
        AppSession.idle();
        EditText phone = sheet.findViewById(R.id.et_phone);
        EditText pwd = sheet.findViewById(R.id.et_pwd);
        TextView login = sheet.findViewById(R.id.tv_login);
        pwd.setText("secret123");
        phone.setText("1390013900");
        assertFalse(login.isEnabled());
        phone.setText("13900139000");
        assertTrue(login.isEnabled());

        login.performClick();
        AppSession.await(sheet::isFinishing);
        assertTrue(SessionHelper.isLoggedIn());
    }
}
