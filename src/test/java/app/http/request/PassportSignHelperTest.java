package app.http.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.device.util2.SessionHelper;
import java.util.ArrayList;
import java.util.List;
import localserver.passport.PassportServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import passport.thirdparty.webview.ThirdpartyCallback;

/**
 * A third-party token saved after the app's start (PassportSignHelper.saveAuthToken): the form goes out
 * signed, its fields and the common parameters folded into encrypt_str beside qd_sf, and the passport stand-in
 * signs the user in under the nickname sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PassportSignHelperTest {
    private static PassportServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PassportServer.start(0);
        System.setProperty("passport.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("passport.server");
        server.stop();
    }

    @Test
    public void savedTokenSignsIn() throws Exception {
        List<String> events = new ArrayList<>();
        PassportSignHelper.saveAuthToken(29, "open-1", "Runner", "token-1", "3600", "", new ThirdpartyCallback() {
            public void onNotice(String s) { }
            public void onFailureDetail(String url, String reason) { events.add("failure " + reason); }
            public void onRetry() { events.add("retry"); }
            public void onError(String code, String message) { events.add("error " + code + " " + message); }
            public void onDismiss() { }
            public void onCancel() { events.add("cancel"); }
            public void onSkip() { }
            public void onFailure(String code, String message) { events.add("failure " + code + " " + message); }
            public void onSuccess() { events.add("success"); }
        });
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("[success]", events.toString());
        assertEquals("Runner", SessionHelper.getCurrentUserInfo().loginResponse.uname);
    }
}
