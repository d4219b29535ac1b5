package com.velreren.syderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's SyderixInit reads the app's experiment definitions (res/raw/experiments), keeps them in "syderix-pref"
 * and asks the A/B service (flag.ab.url) for this device's decisions with a JSON list of the params.
 */
@RunWith(RobolectricTestRunner.class)
public class SyderixInitTest {
    static CollectorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CollectorServer.start(0);
        System.setProperty("flag.ab.url", server.baseUrl());
    }

    @Test
    public void startAsksAbServiceForDecisions() throws Exception {
        List<CollectorServer.Received> got;
        for (long end = System.currentTimeMillis() + 15_000; (got = server.received("/v1/libra/experiment_result_by_params")).isEmpty(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no A/B request");
        }
        CollectorServer.Received request = got.get(0);
        assertEquals("POST", request.method);
        assertEquals("[]", request.text());
        assertEquals("2_22_661", request.params.get("phone_type"));
        assertFalse(request.params.get("device_id").isEmpty());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("syderix-pref", 0);
        assertEquals("[]", prefs.getString("experiments_definition", null));
    }
}
