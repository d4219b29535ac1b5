package passport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppSession.await;

import app.device.util2.SessionHelper;
import app.account.callback.ActionListener;
import app.device.model.PooledParcelable;
import passport.pingback.PassportPingback;

import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.icommunication.ModuleManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * Keeping the session alive against the local passport stand-in. With the
 * device fingerprint fetched as the app's start does, the app's LoginManager renews the authcookie,
 * at most once in 24 hours, and the module's refresh (action 210) loads the user with the new cookie.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void authcookieIsRenewedOnceInADayAndTheRenewedOneServesTheUser() {
        await(() -> !PassportPingback.getFingerprint().isEmpty());
        assertFalse(PassportPingback.getFingerprint().isEmpty());
        String first = AppSession.smsSignIn(AppSession.passport, "13600136000");

        app.pelvibex.LoginManager.INSTANCE.renewAuthCookie(listener("renewed"));
        await(() -> !events.isEmpty());
        assertEquals("[renewed]", events.toString());
        String renewed = SessionHelper.getAuthcookie();
        assertFalse(renewed.equals(first));
        assertEquals(null, AppSession.passport.uidOfCookie(first));
        assertEquals(AppSession.passport.uidOfCookie(renewed), Long.valueOf(SessionHelper.getCurrentUserInfo().loginResponse.uid));

        events.clear();
        PassportLoginManager.getInstance().renewAuthCookie(renewed, listener("renewed"), true);
        await(() -> !events.isEmpty());
        assertEquals("[failed P999]", events.toString());
        assertEquals(renewed, SessionHelper.getAuthcookie());

        // the module's refresh (action 210) loads the user again with the renewed cookie
        String before = SessionHelper.getCurrentUserInfo().loginResponse.uid;
        SessionHelper.getCurrentUserInfo().loginResponse.uid = "";
        org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().sendDataToModule(PooledParcelable.obtain(210));
        await(() -> before.equals(SessionHelper.getCurrentUserInfo().loginResponse.uid));
        assertEquals(before, SessionHelper.getCurrentUserInfo().loginResponse.uid);
        assertTrue(SessionHelper.isLoggedIn());
    }

    private ActionListener listener(String ok) {
        return new ActionListener() {
            public void onSuccess() { events.add(ok); }
            public void onFailure(String code, String message) { events.add("failed " + code); }
            public void onCancel() { events.add("network error"); }
        };
    }
}
