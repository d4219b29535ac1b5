package im.flag;

import static org.junit.Assert.assertEquals;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import localserver.im.ImServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A kept sign-in logs in at start before the connector's init (HCSDK's own task): the login and the init keep one socket, the one the app reads. */
@RunWith(RobolectricTestRunner.class)
public class ImEarlyLoginTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ImLoginTest.startServer();
    }

    @Test
    public void loginBeforeConnectorInitKeepsOneSocket() throws Exception {
        ImServer server = ImLoginTest.server;
        ImLoginTest.startImAndLogIn("10086");
        // the connector as before its first init, its socket gone
        Connector.INSTANCE.logout(null);
        Connector.INSTANCE.disconnect();
        Connector.INSTANCE.connection = null;
        Connector.INSTANCE.domain = null;
        ImLoginTest.waitFor(() -> server.connections() == 0);

        Connector.LoginResult result = HCLogin.INSTANCE.loginOnThread(new ImLoginInfo("10086", "cookie-10086", ImLoginInfo.LoginType.manual), new ImDevice());
        Connector.INSTANCE.init(RuntimeEnvironment.getApplication(), "flag", true);
        assertEquals(Connector.LoginResult.OK, result);
        assertEquals(1, server.connections());
        String id = server.signal("10086", "AresDevLogUpload", "{}");
        ImLoginTest.waitFor(() -> server.received().stream().anyMatch(p -> p.kind == 18 && id.equals(p.body.string(2))));
    }
}
