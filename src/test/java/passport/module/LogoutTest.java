package passport.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppSession.await;

import app.device.util2.SessionHelper;
import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;

import org.velreren.video.module.icommunication.ModuleManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * Logging out through the module actions, as the settings page does
 * (201): remotely (user/logout revokes the authcookie at the stand-in) or only on this device; and
 * another process's logged-out user saved here (300).
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void logoutIsRemoteOrLocalAsAsked() {
        String remote = AppSession.smsSignIn(AppSession.passport, "13500135000");
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PooledParcelable.obtain(201));
        assertFalse(SessionHelper.isLoggedIn());
        await(() -> AppSession.passport.uidOfCookie(remote) == null);
        assertNull(AppSession.passport.uidOfCookie(remote));

        String local = AppSession.smsSignIn(AppSession.passport, "13500135001");
        PooledParcelable onlyHere = PooledParcelable.obtain(201);
        onlyHere.enabled = false;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(onlyHere);
        assertFalse(SessionHelper.isLoggedIn());
        assertNotNull(AppSession.passport.uidOfCookie(local));

        AppSession.smsSignIn(AppSession.passport, "13500135002");
        PooledParcelable save = PooledParcelable.obtain(300);
        save.target = new UserInfo2();
        save.target.userStatus = UserInfo2.UserStatus.LOGOUT;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(save);
        assertFalse(SessionHelper.isLoggedIn());
    }
}
