package app.passport.http.api;

import static org.junit.Assert.assertEquals;
import static start.AppSession.await;

import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import java.nio.file.Files;
import java.nio.file.Path;
import lib.video.account.PassportFeatures;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * The passport config that the start fetches (kestrel/fetch?key=passport-{strategy-[all]} and the others, sent with
 * plain braces) is served: the stand-in's switch file, as the strategy config, turns on the features it names.
 * The passport HTTP proxy reports a failed passport call once, as an abnormal pingback (stderr), which the
 * stand-in takes; the report is not reported again.
 */
@RunWith(RobolectricTestRunner.class)
public class FailureReportTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
        AppSession.passport.switches(Files.readString(Path.of("stubs/localserver/passport/switches.json")));
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void theConfigIsServedAndAFailedCallIsReportedOnce() {
        await(() -> PassportFeatures.isMasterDeviceOpen() && PassportFeatures.isEditPhoneOpen() && PassportUtilsKt.isFingerKeystoreUsed()
                && SessionHelper.getBooleanPref("PASSPORT_OPEN_MOBILE_LOGIN_CMCC", false, "default_sharePreference"));
        assertEquals(1, AppSession.passport.hits("kestrel/fetch") >= 3 ? 1 : 0);
        pause();
        assertEquals(0, reports());
        // a call that the stand-in refuses (an unknown authcookie) is reported once, and the taken report is not
        SessionHelper.loadWithCallback("not-a-cookie", null);
        await(() -> reports() > 0);
        pause();
        assertEquals(1, reports());
    }

    private static int reports() {
        return AppSession.passport.hits("v5/yhy/stderr");
    }

    private static void pause() {
        long end = System.currentTimeMillis() + 2_000;
        await(() -> System.currentTimeMillis() > end);
    }
}
