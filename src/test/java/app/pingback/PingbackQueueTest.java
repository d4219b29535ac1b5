package app.pingback;

import android.database.Cursor;
import android.net.Uri;
import app.pingback2.PingbackInitializer;
import app.pingback2.PingbackManagerImpl;
import java.net.ServerSocket;
import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's pingback manager keeps a pingback that could not be sent in pingback.db (through its content provider),
 * and sends it again once it is due and the collector answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PingbackQueueTest {
    static int port;

    @BeforeClass
    public static void pickPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("flag.bi.url", "http://127.0.0.1:" + port);
    }

    @Test
    public void unsentPingbackIsStoredAndFlushedLater() throws Exception {
        Uri storage = Uri.parse("content://com.iqiyi.flag.pingback.provider/pingback_storage");
        // the start's own pingback (t=6, /b) finds no collector
        for (long end = System.currentTimeMillis() + 15_000; count(storage) == 0; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not stored");
        }

        CollectorServer server = CollectorServer.start(port);
        // a flush sends what is due; the failed pingback is due again after its retry delay
        for (long end = System.currentTimeMillis() + 20_000; !arrived(server); Thread.sleep(500)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not flushed");
            ((PingbackManagerImpl) PingbackInitializer.getManager()).runtime.flush();
        }
    }

    private static boolean arrived(CollectorServer server) throws Exception {
        for (CollectorServer.Received r : server.received("/b")) {
            if (r.params.get("msg").contains("\"t\":\"6\"")) return true;
        }
        return false;
    }

    private static int count(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c == null ? 0 : c.getCount();
        }
    }
}
