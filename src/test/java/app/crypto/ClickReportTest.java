package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import auth.register.LogStore;
import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A click on a pushed notice opens its page, and NotifyClickReceiver reports the click (type 2) to the report server at flag.bsms.url. */
@RunWith(RobolectricTestRunner.class)
public class ClickReportTest {
    @Test
    public void clickOpensPageAndIsReported() throws Exception {
        CollectorServer server = CollectorServer.start(0);
        System.setProperty("flag.bsms.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, "com.cmcc.tuibida.message.NotifyClickReceiver"))
                .putExtra("actionType", "2").putExtra("url", "iqiyi-pizza://push?type=1&id=9").putExtra("taskid", "t42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("iqiyi-pizza://push?type=1&id=9", shadowOf(app).getNextStartedActivity().getDataString());
        List<CollectorServer.Received> got;
        for (long end = System.currentTimeMillis() + 10_000; (got = server.received("/aoi-mobile/binsms/getNoticeReport.do")).isEmpty(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no click report");
        }
        String body = got.get(0).text();
        assertEquals("POST", got.get(0).method);
        assertTrue(body, body.contains("\"taskid\":\"t42\"") && body.contains("\"type\":\"2\""));

        // a click reported while the server can't be reached is kept to be sent again
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof ClickReportTask) t.join(10_000);
        server.stop();
        new ClickReportTask(null, app, "t7").run();
        assertEquals("t7|2", LogStore.instance.getLog(app));
    }
}
