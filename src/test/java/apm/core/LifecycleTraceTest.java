package apm.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.iqiyi.flag.main.MainActivity;
import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start's lifecycle tracker records the activities the app shows, and a crash report names the last page and carries the trace. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTraceTest {
    static CollectorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CollectorServer.start(0);
        System.setProperty("flag.qos.url", server.baseUrl());
    }

    @Test
    public void crashReportCarriesLastPageAndTrace() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("feed broke");
        }, "worker");
        worker.start();
        worker.join();
        String msg = null;
        for (long end = System.currentTimeMillis() + 15_000; msg == null; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no crash report");
            msg = server.received("/qos").stream().map(r -> r.params.get("msg")).filter(m -> m != null && m.contains("feed broke"))
                    .findFirst().orElse(null);
        }
        String main = MainActivity.class.getName();
        assertTrue(msg, msg.contains("\"LastPage\":\"" + main));
        assertTrue(msg, msg.contains(main + " - onCreate") && msg.contains(main + " - onResume"));
    }
}
