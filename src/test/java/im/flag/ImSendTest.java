package im.flag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.BaseMessage;
import java.util.Collections;
import localserver.im.ImServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK sends a message over the socket as a QMessage and returns once the connector acks it; its sender queue skips
 * what the app's callback reports as sent (the flag app sends no chat messages of its own).
 */
@RunWith(RobolectricTestRunner.class)
public class ImSendTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ImLoginTest.startServer();
    }

    @Test
    public void queuedMessageIsSentAndAcked() throws Exception {
        ImServer server = ImLoginTest.server;
        ImLoginTest.startImAndLogIn("10086");
        BaseMessage message = new BaseMessage("{\"msg\":\"hello\"}").setMessageId("m-1").setFrom("10086").setTo("20002")
                .setType(BaseMessage.Type.TEXT);

        // the app's callback answers every queued message as sent, so the SDK's sender resends none of them
        HCSender.INSTANCE.sendMessages(Collections.singletonList(message));
        ImLoginTest.waitFor(() -> HCSender.INSTANCE.messageQueue.isEmpty());
        assertTrue(server.received().stream().noneMatch(p -> p.kind == 2));

        assertEquals("m-1", Connector.INSTANCE.sendBaseMessage(message));
        ImServer.Packet sent = server.received().stream().filter(p -> p.kind == 2).findFirst().get();
        assertEquals("m-1", sent.body.string(2));
        assertEquals("{\"msg\":\"hello\"}", sent.body.string(11));
    }
}
