package com.iqiyi.hcim.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.iqiyi.hcim.service.IMService;
import java.time.Duration;
import localserver.collector.CollectorServer;
import localserver.im.ImServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM SDK's start sets up its HTTP client, and the IM service's connect syncs with the time server at flag.time.url. */
@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {
    static CollectorServer time;

    @BeforeClass
    public static void startServers() throws Exception {
        time = CollectorServer.start(0);
        System.setProperty("flag.time.url", time.baseUrl());
        System.setProperty("flag.im.url", ImServer.start(0).baseUrl());
    }

    @Test
    public void connectSyncsServerTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (long end = System.currentTimeMillis() + 10_000; started == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            started = shadowOf(app).getNextStartedService();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Robolectric.buildService(IMService.class, started).create().startCommand(0, 1);
        for (long end = System.currentTimeMillis() + 15_000; time.received("/t").isEmpty(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no time request");
        }
        Thread.sleep(200);
        // the server answers whole seconds, so this device is at most a second ahead of it
        long diff = HCPrefUtils.getTimeDiff(app);
        assertTrue(String.valueOf(diff), diff <= 0 && diff > -2000);
    }
}
