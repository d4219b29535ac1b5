package passport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.AppSession.await;

import app.account.callback.ActionListener;
import app.account.callback.FlowController;
import app.account.callback.FullActionListener;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import e.k.r.tracker.TrackerStore;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * The SMS page's calls (send the code, log in or register with it, then
 * load the user for the authcookie) against the local passport stand-in, under the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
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
    public void wrongCodeIsRefusedAndTheSentCodeLogsInRegistersAndSavesTheSession() {
        sendCode();
        String code = AppSession.passport.lastSmsCode();
        assertNotNull(code);
        logIn("x" + code, new String[1]);
        await(() -> events.size() >= 2);
        assertEquals("[sent, login refused wrong or expired code]", events.toString());
        assertFalse(SessionHelper.isLoggedIn());

        events.clear();
        String[] cookie = new String[1];
        logIn(code, cookie);
        await(() -> events.size() >= 2);
        assertEquals("[registered, loaded]", events.toString());

        assertTrue(SessionHelper.isLoggedIn());
        assertEquals(cookie[0], SessionHelper.getAuthcookie());
        assertEquals(String.valueOf(AppSession.passport.uidOfCookie(cookie[0])), SessionHelper.getCurrentUserInfo().loginResponse.uid);
        // saved: the user table (read back through the store's state provider) holds the logged-in user
        await(() -> TrackerStore.getInstance().strategy.getState().userStatus == UserInfo2.UserStatus.LOGIN);
        assertEquals(cookie[0], TrackerStore.getInstance().strategy.getState().loginResponse.cookieQencry);
    }

    /** As the SMS page does (SmsVerifyFragment.resendCode): the number goes out encrypted, the area code plain. */
    private void sendCode() {
        PassportLoginManager.getInstance().sendSecureSmsCode(1, "13800138000", "86", "", null, new FullActionListener() {
            public void onSuccess() { events.add("sent"); }
            public void onFailure(String code, String message) { events.add("send failed " + code + " " + message); }
            public void onRetry() { events.add("send retry"); }
            public void onError(Object error) { events.add("send error " + error); }
        });
        await(() -> !events.isEmpty());
    }

    /** As the SMS page does: the authcookie that comes back goes on to SessionHelper.loadWithCallback (SmsTokenCallback). */
    private void logIn(String code, String[] cookie) {
        ActionListener loaded = new ActionListener() {
            public void onSuccess() { events.add("loaded"); }
            public void onFailure(String c, String message) { events.add("info failed " + c + " " + message); }
            public void onCancel() { events.add("info cancelled"); }
        };
        PassportLoginManager.getInstance().smsLoginOrRegister(1, "86", "13800138000", code, new FlowController() {
            public void onBack() { events.add("login error"); }
            public void onNext(String url) { events.add("login verify " + url); }
            public void onSkip(String msg) { events.add("login refused " + msg); }
            public void onNextWithFlag(String authcookie, boolean isNew) {
                cookie[0] = authcookie;
                events.add(isNew ? "registered" : "logged in");
                SessionHelper.loadWithCallback(authcookie, loaded);
            }
        });
    }
}
