package app.startup;

import static org.junit.Assert.assertEquals;

import app.device.util2.SessionHelper;
import app.pelvibex.LoginManager;
import app.upload.core.EnvironmentInfo;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * The app's own account follows a passport sign-in, a second one in the same run too: the sign-in alone logs it in,
 * tells the login observers (the message tab, the profile) and hands the upload environment the new cookie; a passport
 * sign-out signs it out and tells them too.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CurrentUserListenerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void appAccountFollowsEachSignIn() {
        AtomicInteger logins = new AtomicInteger();
        AtomicInteger logouts = new AtomicInteger();
        LoginManager.INSTANCE.addObserver(new LoginManager.LoginObserver() {
            public void onLoginSuccess() { logins.incrementAndGet(); }
            public void onLogout() { logouts.incrementAndGet(); }
            public void onError() { }
        });
        signInAndAwaitAppAccount("13800138050", logins, 1);

        // a sign-out outside the app's settings (the account centre's) signs the app's own account out and tells the observers
        SessionHelper.logout();
        AppSession.await(() -> !LoginManager.INSTANCE.isLoggedIn() && logouts.get() == 1);
        signInAndAwaitAppAccount("13800138051", logins, 2);
    }

    private static void signInAndAwaitAppAccount(String phone, AtomicInteger logins, int count) {
        // as if an app login were under way, so that no API call's LoginInterceptor logs the account in: the sign-in must
        LoginManager.INSTANCE.setUpdating(true);
        String cookie = AppSession.smsSignIn(AppSession.passport, phone);
        AppSession.await(() -> LoginManager.INSTANCE.isLoggedIn() && logins.get() == count && cookie.equals(EnvironmentInfo.getAuthCookie()));
        assertEquals(AppSession.passport.uidOfCookie(cookie).longValue(), LoginManager.INSTANCE.getUserProfile().getUid());
    }
}
