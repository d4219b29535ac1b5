package app.push.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import app.common.util.AppUtilsKt;
import android.content.Intent;
import android.os.Looper;
import com.iqiyi.hcim.service.IMService;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import localserver.collector.CollectorServer;
import localserver.im.ImServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import push.filter.MessageFilterManager;

/**
 * The app's own push channel rides the IM socket (business 2): once the start has chosen it and the IM service is
 * connected, ImPushServiceManager connects the device to the push service, and a push sent down the socket is acked
 * and broadcast to the app's push receiver, which shows it as a notification and drops a repeat of it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImPushChannelTest {
    static ImServer im;

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("flag.push.url", CollectorServer.start(0).baseUrl());
        im = ImServer.start(0);
        System.setProperty("flag.im.url", im.baseUrl());
    }

    @Test
    public void pushOverImSocketIsAckedAndBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (long end = System.currentTimeMillis() + 10_000; started == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            started = shadowOf(app).getNextStartedService();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Robolectric.buildService(IMService.class, started).create().startCommand(0, 1);

        waitFor(() -> im.pushReceived().stream().anyMatch(p -> p.kind == 2));
        ImServer.Proto connect = im.pushReceived().stream().filter(p -> p.kind == 2).findFirst().get().body;
        String device = connect.string(1);
        // the device is known by its IM token (app id + unique id), and the app id goes as the app id
        assertEquals(AppUtilsKt.getImToken(app), device);
        assertEquals(String.valueOf(AppUtilsKt.getAppId(app)), connect.string(2));
        waitFor(() -> ImPushServiceManager.mStart);

        String content = "{\"message\":{\"title\":\"Goal reminder\",\"content\":\"Run 5k today\",\"id\":43}}";
        assertTrue(im.push(device, 880001L, 29, content));
        waitFor(() -> im.pushReceived().stream().anyMatch(p -> p.kind == 5 && p.body.int64(2) == 880001L));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.iqiyi.pushsdk.IM_PUSH_MSG".equals(i.getAction()));
        });
        Intent push = shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.iqiyi.pushsdk.IM_PUSH_MSG".equals(i.getAction())).findFirst().get();
        assertEquals(app.getPackageName(), push.getPackage());
        // the app's push receiver posts it as a notification; the same message id again is a repeat, acked and dropped
        android.app.NotificationManager shade = app.getSystemService(android.app.NotificationManager.class);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shade.getActiveNotifications().length == 1;
        });
        assertEquals("Goal reminder", shade.getActiveNotifications()[0].getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertTrue(im.push(device, 880001L, 29, content.replace("43", "44")));
        waitFor(() -> im.pushReceived().stream().filter(p -> p.kind == 5).count() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shade.getActiveNotifications().length);
    }

    /** A dual-channel push (id 42 with its suffix) seen once is a repeat when id 42 comes again on the plain channel. */
    @Test
    @Config(application = Application.class)
    public void dualPushSeenOnceIsARepeatOnThePlainChannel() {
        Application app = RuntimeEnvironment.getApplication();
        MessageFilterManager.Holder.INSTANCE.saveMessageId(app, AppUtilsKt.joinIdWithSuffix(42L, "abc"));
        assertTrue(MessageFilterManager.Holder.INSTANCE.filterMessage(app, AppUtilsKt.joinIdWithSuffix(42L, "")));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }
}
