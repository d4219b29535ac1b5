package app.login.qr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * E-mail: in the lite sheet's password page, the other-ways row's mail icon opens EmailPwdLoginPage; login
 * waits for a password; the address and password log its user in on this device and close the sheet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmailPwdLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void mailAndPasswordLogIn() {
        String cookie = AppSession.smsSignIn(AppSession.passport, "13900139001");
        AppSession.passport.email(AppSession.passport.uidOfCookie(cookie), "ann@example.com");
        AppSession.setPassword("secret123");
        SessionHelper.logout();
        AppSession.await(() -> !SessionHelper.isLoggedIn());

        // this app is not the SDK's main package: the mail entry shows in a sandbox set-up only
        app.logout.SessionManager.INSTANCE.store.sandbox = true;
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        sheet.findViewById(R.id.psdk_change_left_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        mailIcon(sheet.getWindow().getDecorView()).performClick();
        AppSession.idle();
        EditText mail = (EditText) AppSession.shown(sheet, R.id.et_phone);
        TextView login = (TextView) AppSession.shown(sheet, R.id.tv_login);
        mail.setText("ann@example.com");
        assertFalse(login.isEnabled());
        ((EditText) AppSession.shown(sheet, R.id.et_pwd)).setText("secret123");
        assertTrue(login.isEnabled());

        login.performClick();
        AppSession.await(sheet::isFinishing);
        assertTrue(SessionHelper.isLoggedIn());
    }

    private static View mailIcon(View v) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.psdk_lite_share_login_email) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = mailIcon(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
