package app.passport.http.api;

import static org.junit.Assert.assertEquals;
import static start.AppSession.await;

import core.app.vision.ar.util.PassportUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * The passport HTTP proxy reports a failed passport call once, as an abnormal pingback (stderr), and
 * does not report that pingback's own failure again: a pingback that fails must not start a chain of
 * pingbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class FailureReportTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void aFailedCallIsReportedOnceAndTheReportIsNotReported() {
        // the start's three config fetches (strategy, resolve, auth list) can't be had here: each is reported once
        await(() -> reports() >= 3);
        pause();
        assertEquals(3, reports());
        // so is the message config; the stand-in answers the report 404, so the report fails too
        PassportUtils.fetchMsg(null);
        await(() -> reports() > 3);
        pause();
        assertEquals(4, reports());
    }

    private static int reports() {
        return AppSession.passport.hits("v5/yhy/stderr");
    }

    private static void pause() {
        long end = System.currentTimeMillis() + 2_000;
        await(() -> System.currentTimeMillis() > end);
    }
}
