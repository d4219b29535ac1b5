package account.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import ui.dialog.LogoutFragment;

/** Logging out from the account centre (module action 214, confirmed in LogoutFragment, then 201) ends the session here and on the server. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void safetyPageLogsOut() {
        AccountTestSupport.logIn("13800138002");
        String cookie = SessionHelper.getAuthcookie();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AccountTestSupport.await(() -> activity.findViewById(R.id.phone_my_setting_exit_login) != null);
        activity.findViewById(R.id.phone_my_setting_exit_login).performClick();
        // the passport module asks first (LogoutFragment); the user confirms
        AccountTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("logoutdialogfragment") != null);
        LogoutFragment dialog = (LogoutFragment) activity.getSupportFragmentManager().findFragmentByTag("logoutdialogfragment");
        dialog.getView().findViewById(R.id.tv_right).performClick();
        AccountTestSupport.await(() -> !SessionHelper.isLoggedIn() && AccountTestSupport.server.uidOfCookie(cookie) == null);
        assertFalse(SessionHelper.isLoggedIn());
        assertTrue(activity.isFinishing());
        assertNull(AccountTestSupport.server.uidOfCookie(cookie));
    }
}
