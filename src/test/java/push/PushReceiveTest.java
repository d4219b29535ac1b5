package push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.push.im.ImPushServiceManager;
import com.google.protobuf.nano.MessageNano;
import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sdk.kit.push.protocol.nano.ImMessage;
import sdk.kit.push.protocol.nano.PushMessage;

/**
 * A push on the app's own channel (business 2 on the IM socket) is broadcast to the app's push receiver, which shows
 * it as a notification that opens its deep link; the same message arriving again is dropped. A click opens the page;
 * arrival and click pingbacks reach the push service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {
    @BeforeClass
    public static void startServer() throws Exception {
        PushNegotiationTest.startServer();
    }

    @Test
    public void pushIsNotifiedOnceWithItsDeepLink() throws Exception {
        CollectorServer server = PushNegotiationTest.server;
        for (long end = System.currentTimeMillis() + 15_000; server.received("/mbdpushservice").isEmpty(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("own channel not started");
        }
        PushMessage push = new PushMessage();
        push.msgId = 770001L;
        push.suffix = "";
        push.appId = 29;
        push.isInstance = true;
        push.highPriority = true;
        push.content = "{\"message\":{\"title\":\"Goal reminder\",\"content\":\"Run 5k today\",\"id\":42,"
                + "\"exinfo\":\"{\\\"biz_params\\\":{\\\"biz_sub_id\\\":3,\\\"biz_params\\\":\\\"g7\\\"}}\"}}";
        ImMessage envelope = new ImMessage();
        envelope.bizType = 2;
        envelope.type = 4;
        envelope.payload = push;
        byte[] bytes = MessageNano.toByteArray(envelope);

        ImPushServiceManager.instance.socketCallback.onDataReceived(bytes, new long[]{0, 0});
        ImPushServiceManager.instance.socketCallback.onDataReceived(bytes, new long[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.iqiyi.pushsdk.IM_PUSH_MSG".equals(i.getAction())).count());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification("pizza", 42);
        assertEquals("Goal reminder", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Run 5k today", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("iqiyi-pizza://push?type=3&id=g7", shadowOf(n.contentIntent).getSavedIntent().getDataString());

        // a click reported by the push SDK opens the pushed goal's page
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.iqiyi.pushsdk.PUSH_MSG.notification_click")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("msg", push.content).putExtra("type", "1"));
        Intent opened = null;
        for (long end = System.currentTimeMillis() + 10_000; opened == null; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("click opened nothing");
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("iqiyi-flag://push?to=3&key=g7&login=0", opened.getDataString());
        // arrival (1) and click (5) pingbacks for message 42
        for (long end = System.currentTimeMillis() + 10_000; server.received("/v5/mbd/push").size() < 2; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("push pingbacks missing");
        }
        assertEquals(java.util.Arrays.asList("1", "5"), server.received("/v5/mbd/push").stream()
                .filter(r -> "42".equals(r.params.get("m_id"))).map(r -> r.params.get("p_type")).sorted().collect(java.util.stream.Collectors.toList()));
    }
}
