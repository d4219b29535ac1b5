package qyar.log;

import static org.junit.Assert.assertEquals;

import localserver.bsms.BsmsServer;
import localserver.collector.CollectorServer;
import localserver.proxy.ProxyServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Servers;

/**
 * Net job 3, the proxy retry: under the app's start (JApp), the AR log upload (allowRetry, 3 retries) to a host
 * that this machine can't resolve, as a hijacked one, goes once more through the proxy that ProxyHostResolver
 * fetches over HTTPS from the schedule server (flag.proxy.host, the proxy stand-in), which resolves the host itself
 * and forwards the report to the collector.
 */
@RunWith(RobolectricTestRunner.class)
public class ArLoggerTest {
    private static CollectorServer collector;
    private static ProxyServer proxy;

    @BeforeClass
    public static void start() throws Exception {
        collector = CollectorServer.start(0);
        BsmsServer bsms = BsmsServer.start();
        Servers.trustBsms(bsms);
        proxy = ProxyServer.start(bsms.trustStore());
        proxy.hosts.put("log.example", "127.0.0.1:" + collector.port());
        System.setProperty("flag.proxy.host", proxy.hostPort());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.proxy.host");
        proxy.stop();
        collector.stop();
    }

    @Test
    public void unreachableUploadGoesThroughTheProxy() throws Exception {
        String report = "{\"type\":\"start\",\"features\":[]}";
        ArLogger.getInstance().upload(report, 2, "http://log.example/b");
        for (int i = 0; i < 300 && collector.received("/b").isEmpty(); i++) Thread.sleep(100);
        assertEquals(report, collector.received("/b").get(0).text());
        assertEquals("[http://127.0.0.1:" + collector.port() + "/b]", proxy.forwarded.toString());
    }
}
