package passport.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppSession.await;

import app.http.request.HttpCallback;
import core.app.vision.ar.util.PassportUtils;
import org.velreren.video.module.icommunication.Callback;

import java.util.ArrayList;
import java.util.List;

import passport.module.PassportModule;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * QR login against the local passport stand-in. This device makes a token
 * and polls it, as the QR pages do (PassportUtils.qrGenLoginToken2, checkQrLoginToken); a logged-in
 * device confirms it through the module API (startQrLogin), or it is cancelled (cancelQrAuth).
 */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {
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
    public void confirmedTokenLogsInAndCancelledTokenIsRefused() {
        String cookie = AppSession.smsSignIn(AppSession.passport, "13700137000");
        String token = genToken();
        assertEquals("waiting P00501", poll(token));

        // the logged-in device scans the code and confirms it
        PassportModule.getInstance().startQrLogin(token, new Callback<String>() {
            public void onSuccess(String s) { events.add("confirmed"); }
            public void onFail(Object o) { events.add("confirm failed " + o); }
        });
        await(() -> events.contains("confirmed") || events.stream().anyMatch(e -> e.startsWith("confirm failed")));
        assertTrue(events.toString(), events.contains("confirmed"));
        String polled = poll(token);
        assertTrue(polled, polled.startsWith("cookie "));
        assertEquals(AppSession.passport.uidOfCookie(cookie), AppSession.passport.uidOfCookie(polled.substring(7)));

        String other = genToken();
        PassportModule.getInstance().cancelQrAuth(other);
        await(() -> !poll(other).equals("waiting P00501"));
        assertEquals("waiting P01002", poll(other));
    }

    private String genToken() {
        String[] token = new String[1];
        PassportUtils.qrGenLoginToken2("", "", new HttpCallback<String>() {
            public void onSuccess(String t) { token[0] = t; }
            public void onError(Object e) { token[0] = "error " + e; }
        });
        await(() -> token[0] != null);
        assertFalse(token[0], token[0].startsWith("error"));
        return token[0];
    }

    private String poll(String token) {
        String[] out = new String[1];
        PassportUtils.checkQrLoginToken(token, new HttpCallback<String>() {
            public void onSuccess(String authcookie) { out[0] = "cookie " + authcookie; }
            public void onError(Object code) { out[0] = "waiting " + code; }
        });
        await(() -> out[0] != null);
        return out[0];
    }
}
