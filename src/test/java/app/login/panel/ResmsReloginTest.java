package app.login.panel;

import static org.junit.Assert.assertTrue;

import account.settings.AccountTestSupport;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import app.account.verify.VerifyCodePage;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/**
 * After an SMS login and a logout, the login page offers the last account again
 * (LoginByResmsFragment, its number masked); one tap sends the code to that number, and the code typed on
 * the code page logs it in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResmsReloginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void lastAccountLogsInAgainWithCode() {
        AccountTestSupport.startImageLoader();
        AppSession.smsSignIn(AppSession.passport, "13500135000");
        PassportHelper.setLastLoginWay("LoginBySMSUI");
        SessionHelper.logout();
        AppSession.await(() -> !SessionHelper.isLoggedIn());

        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class).setup().get();
        AppSession.await(() -> page.findViewById(R.id.tv_relogin_name) != null);
        String shown = ((TextView) page.findViewById(R.id.tv_relogin_name)).getText().toString();
        assertTrue(shown, shown.contains("5000"));
        page.findViewById(R.id.tv_submit).performClick();
        AppSession.await(() -> codePage(page) != null && codePage(page).viewHolder != null);
        codePage(page).viewHolder.fillCode(AppSession.passport.lastSmsCode());
        AppSession.await(SessionHelper::isLoggedIn);
    }

    private static VerifyCodePage codePage(PhoneAccountActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof VerifyCodePage) return (VerifyCodePage) f;
        }
        return null;
    }
}
