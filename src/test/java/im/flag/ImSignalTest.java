package im.flag;

import static org.junit.Assert.assertNotNull;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.service.conn.ConnState;
import localserver.im.ImServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signal from the connector is acked with its id, a command (a revoke) is handed to the app and acked; a conflict error (the account logged in elsewhere) ends the IM session. */
@RunWith(RobolectricTestRunner.class)
public class ImSignalTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ImLoginTest.startServer();
    }

    @Test
    public void signalAndCommandAreAckedAndConflictEndsSession() throws Exception {
        ImServer server = ImLoginTest.server;
        ImLoginTest.startImAndLogIn("10086");

        String id = server.signal("10086", "AresDevLogUpload", "{}");
        assertNotNull(id);
        ImLoginTest.waitFor(() -> server.received().stream().anyMatch(p -> p.kind == 18 && id.equals(p.body.string(2))));

        String command = server.command("10086", 2, "{\"revoke\":{\"messageId\":\"m1\",\"userId\":10086}}");
        ImLoginTest.waitFor(() -> server.received().stream().anyMatch(p -> p.kind == 3 && command.equals(p.body.string(2))));

        server.error("10086", 4, "logged in on another device");
        // the session ends: the socket closes and the state goes back to INIT (set after the close)
        ImLoginTest.waitFor(() -> !Connector.INSTANCE.isQimConnected() && ConnState.INSTANCE.getConnState() == ConnState.INIT);
    }
}
