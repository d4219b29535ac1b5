package app.ralravia.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.elvemex.IqidStore;
import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device cloud id: the app's start (DeviceIdManager.initialize) has IqidFetcher post the device's
 * facts to the id service, which hands back the cloud iqid and its interval; a refresh inside that interval asks
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class IqidFetcherTest {
    private static CollectorServer service;

    @BeforeClass
    public static void start() throws Exception {
        service = CollectorServer.start(0);
        System.setProperty("flag.iqid.url", service.baseUrl());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.iqid.url");
        service.stop();
    }

    @Test
    public void startFetchesTheCloudIdOncePerInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 1000 && android.text.TextUtils.isEmpty(IqidStore.getIqid(app)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<CollectorServer.Received> asked = service.received("/iqid_service/fetchIqid");
        assertEquals(String.valueOf(service.received().stream().map(r -> r.path).collect(java.util.stream.Collectors.toList())), 1, asked.size());
        CollectorServer.Received r = asked.get(0);
        assertEquals("POST", r.method);
        assertTrue(r.body.length > 0);
        String issued = java.util.UUID.nameUUIDFromBytes(r.params.get("qyid").getBytes("UTF-8")).toString().replace("-", "");
        assertEquals(issued, IqidStore.getIqid(app));
        assertEquals(24, IqidStore.getFetchInterval(app));

        new Thread(() -> IqidFetcher.InstanceHolder.instance.refresh(app)).start();
        Thread.sleep(500);
        assertEquals(1, service.received("/iqid_service/fetchIqid").size());
    }
}
