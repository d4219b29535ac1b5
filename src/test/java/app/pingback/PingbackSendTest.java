package app.pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import localserver.collector.CollectorServer;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A pingback built as the screens build it (obtain()…send()) reaches the collector set by flag.bi.url: a POST to /act
 * whose msg holds its fields with the common ones
 * (u, the device's id; de, the session id).
 */
@RunWith(RobolectricTestRunner.class)
public class PingbackSendTest {
    static CollectorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CollectorServer.start(0);
        System.setProperty("flag.bi.url", server.baseUrl());
    }

    @Test
    public void clickPingbackReachesCollector() throws Exception {
        ClickPingback pingback = ClickPingback.obtain();
        pingback.rpage = "goal_detail";
        pingback.block2 = "memremind_blk";
        pingback.itemList = "10086";
        pingback.send();
        JSONObject sent = null;
        for (long end = System.currentTimeMillis() + 15_000; sent == null; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no pingback");
            for (CollectorServer.Received r : server.received("/act")) {
                JSONObject p = new org.json.JSONArray(r.params.get("msg")).getJSONObject(0);
                if ("10086".equals(p.optString("itemlist"))) sent = p;
            }
        }
        assertEquals("21", sent.getString("t"));
        assertEquals("goal_detail", sent.getString("rpage"));
        assertEquals("memremind_blk", sent.getString("block"));
        assertEquals("Android35", sent.getString("os"));
        // the common ids: u the device's id, de the session that sid counts in
        assertEquals(app.device.ids.QiyiIdUtils.getQiyiId(org.robolectric.RuntimeEnvironment.getApplication()), sent.getString("u"));
        assertFalse(sent.getString("u").isEmpty() || sent.getString("de").isEmpty());
        assertTrue(sent.getString("sid").startsWith(sent.getString("de") + "."));
    }
}
