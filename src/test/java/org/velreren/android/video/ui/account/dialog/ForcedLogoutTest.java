package org.velreren.android.video.ui.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.settings.AccountTestSupport;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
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
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * The user's session is ended from elsewhere (user/logout of the same authcookie); when the app comes
 * back to the front, its cookie check finds the cookie expired (A00001), logs out and GuideReLoginActivity shows
 * the server's notice; "log in again" opens the login sheet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForcedLogoutTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void expiredSessionIsLoggedOutWithNoticeAndReLogin() throws Exception {
        AccountTestSupport.startImageLoader();
        String cookie = AppSession.smsSignIn(AppSession.passport, "13700137000");
        AccountTestSupport.server = AppSession.passport;
        AccountTestSupport.post("apis/user/logout.action", "authcookie=" + cookie);

        Robolectric.buildActivity(PhoneAccountActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] notice = new Intent[1];
        AppSession.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && GuideReLoginActivity.class.getName().equals(next.getComponent().getClassName())) notice[0] = next;
            return notice[0] != null;
        });
        assertFalse(SessionHelper.isLoggedIn());

        Robolectric.buildActivity(GuideReLoginActivity.class, notice[0]).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You were logged out of this device. Log in again.", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(LiteAccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
