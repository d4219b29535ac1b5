package app.flag.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.TimeUnit;
import localserver.collector.CollectorServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start runs the domain check (DiagnoseDomainJob): it pings each server domain, here this machine
 * (flag.domain.host), with the system's ping, and reports each host's times and the summary as QoS stats (t=611).
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseDomainTest {
    private static CollectorServer qos;

    @BeforeClass
    public static void start() throws Exception {
        qos = CollectorServer.start(0);
        System.setProperty("flag.qos.url", qos.baseUrl());
        System.setProperty("flag.domain.host", "127.0.0.1");
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.qos.url");
        System.clearProperty("flag.domain.host");
        qos.stop();
    }

    @Test
    public void pingsAreAnsweredAndReported() throws Exception {
        java.util.Map<String, java.util.Map<String, String>> byDomain = new java.util.TreeMap<>();
        for (long end = System.currentTimeMillis() + 30_000; byDomain.size() < 3; Thread.sleep(100)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("ping stats not reported: " + byDomain);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // by domain type: 1 and 2 the hosts, 0 the summary
            for (CollectorServer.Received r : qos.received("/pizza/stat")) if ("611".equals(r.params.get("t"))) byDomain.put(r.params.get("dt"), r.params);
        }
        assertEquals("127.0.0.1 4", byDomain.get("1").get("host") + " " + byDomain.get("1").get("times"));
        assertEquals("127.0.0.1 4", byDomain.get("2").get("host") + " " + byDomain.get("2").get("times"));
        assertEquals("8", byDomain.get("0").get("times"));
        // an answered ping's average is a time in ms
        Double.parseDouble(byDomain.get("1").get("avg"));
    }
}
