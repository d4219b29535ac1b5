package im.flag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.pelvibex.MessageRepository;
import com.iqiyi.flag.data.model.KeplerMessage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import localserver.im.ImServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message the connector delivers reaches MessageRepository's listeners as a KeplerMessage, and the SDK acks it. */
@RunWith(RobolectricTestRunner.class)
public class ImMessageTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ImLoginTest.startServer();
    }

    @Test
    public void deliveredMessageReachesRepositoryListeners() throws Exception {
        ImServer server = ImLoginTest.server;
        ImLoginTest.startImAndLogIn("10086");
        List<KeplerMessage> got = new CopyOnWriteArrayList<>();
        MessageRepository.listeners.add(m -> { got.add(m); return kotlin.Unit.INSTANCE; });

        String id = server.deliver("20002", "10086", "comment",
                "{\"uid\":20002,\"msg\":\"nice goal\",\"itype\":\"comment\",\"iformat\":2,\"ltype\":1,\"lid\":\"g7\"}");
        ImLoginTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !got.isEmpty();
        });
        KeplerMessage m = got.get(0);
        assertEquals(2, m.getType());
        assertEquals(10086L, m.getReceiver());
        assertEquals("nice goal", m.getMsg());
        assertEquals(Long.valueOf(20002), m.getUid());
        assertEquals("g7", m.getLid());
        assertEquals(m.getStoreId(), (long) MessageRepository.lastStoreIds.get(2));
        ImLoginTest.waitFor(() -> server.received().stream().anyMatch(p -> p.kind == 3 && id.equals(p.body.string(2))));
    }
}
