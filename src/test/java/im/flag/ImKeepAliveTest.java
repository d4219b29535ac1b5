package im.flag;

import static org.junit.Assert.assertEquals;

import com.iqiyi.hcim.connector.Connector;
import java.util.List;
import java.util.stream.Collectors;
import localserver.im.ImServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The logged-in SDK sends heartbeats on its own, and when the connector drops the socket it reconnects and logs in again (loginType auto). */
@RunWith(RobolectricTestRunner.class)
public class ImKeepAliveTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ImLoginTest.startServer();
    }

    @Test
    public void heartbeatsAndLogsInAgainAfterADrop() throws Exception {
        ImServer server = ImLoginTest.server;
        ImLoginTest.startImAndLogIn("10086");
        ImLoginTest.waitFor(() -> server.pings() > 0);

        server.drop("10086");
        ImLoginTest.waitFor(() -> server.onlineUsers().contains("10086") && Connector.INSTANCE.isQimConnected());
        List<String> loginTypes = server.received().stream().filter(p -> p.kind == 4).map(p -> p.body.string(6)).collect(Collectors.toList());
        assertEquals(2, loginTypes.size());
        assertEquals("auto", loginTypes.get(1));
    }
}
