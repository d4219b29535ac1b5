package fingerprint.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static start.AppSession.await;

import app.account.callback.FullActionListener;
import passport.pingback.PassportPingback;

import java.util.ArrayList;
import java.util.List;

import passport.login.PassportLoginManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * The device fingerprint (dfp). Fetched from the local stand-in as the
 * app's start does (PassportPingback.requestFingerprint, DfpRequester), it goes with every passport
 * call.
 */
@RunWith(RobolectricTestRunner.class)
public class DfpTest {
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
    public void everyPassportCallCarriesTheFetchedDfp() {
        await(() -> !PassportPingback.getFingerprint().isEmpty());
        String dfp = PassportPingback.getFingerprint();
        assertFalse(dfp.isEmpty());
        sendCode();
        assertEquals(dfp, AppSession.passport.lastDfp());
        PassportLoginManager.getInstance().fetchUserInfoDefault("unknown", new app.account.callback.ActionListener() {
            public void onSuccess() { events.add("info"); }
            public void onFailure(String code, String message) { events.add("info refused"); }
            public void onCancel() { events.add("info error"); }
        });
        await(() -> events.size() > 1);
        assertEquals("info refused", events.get(1));
        assertEquals(dfp, AppSession.passport.lastDfp());
    }

    private void sendCode() {
        int before = events.size();
        PassportLoginManager.getInstance().sendSecureSmsCode(1, "13200132000", "86", "", null, new FullActionListener() {
            public void onSuccess() { events.add("sent"); }
            public void onFailure(String code, String message) { events.add("send failed " + code); }
            public void onRetry() { }
            public void onError(Object error) { events.add("send error"); }
        });
        await(() -> events.size() > before);
        assertEquals("sent", events.get(before));
    }
}
