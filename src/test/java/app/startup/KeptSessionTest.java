package app.startup;

import static org.junit.Assert.assertTrue;

import app.device.util2.SessionHelper;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import localserver.api.ApiServer;
import localserver.passport.PassportServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * With PHONE_DATA the start's sign-in and API stand-ins keep their data between runs (start.Servers): the session the
 * app signed in with is still known to servers put back from what the last ones kept, so the app's check of its saved
 * cookie at the next start (SessionHelper.loadWithCallback, the user info call) succeeds and it stays signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class KeptSessionTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @Test
    public void savedSessionOutlivesServerRestart() throws Exception {
        String cookie = AppSession.smsSignIn(AppSession.passport, "13800138000");
        Path dir = Files.createTempDirectory("servers");
        AppSession.passport.keep(dir, true);
        AppSession.api.keep(dir.resolve("api.json"), true);
        int passportPort = URI.create(AppSession.passport.baseUrl()).getPort(), apiPort = URI.create(AppSession.api.baseUrl()).getPort();
        AppSession.passport.stop();
        AppSession.api.stop();
        AppSession.passport = PassportServer.start(passportPort);
        AppSession.api = ApiServer.start(apiPort, null).uidOfCookie(AppSession.passport::uidOfCookie);
        AppSession.passport.keep(dir, false);
        AppSession.api.keep(dir.resolve("api.json"), false);

        boolean[] answered = new boolean[2];
        SessionHelper.loadWithCallback(cookie, new app.account.callback.ActionListener() {
            public void onSuccess() { answered[0] = answered[1] = true; }
            public void onFailure(String code, String message) { answered[0] = true; }
            public void onCancel() { answered[0] = true; }
        });
        AppSession.await(() -> answered[0]);
        AppSession.stopServers();
        assertTrue("the kept session's user info loads", answered[1]);
    }
}
