package app.bsms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.http.util.HttpHelper;
import app.prefs.PrefsStore;
import localserver.bsms.BsmsServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppSession;

/** The start registers the device with BSMS: the TCP lookup names the registration server, whose SSL port hands the device its token, kept encoded. */
@RunWith(RobolectricTestRunner.class)
public class BsmsRegisterTest {
    static BsmsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BsmsServer.start();
        System.setProperty("flag.bsmslookup.host", server.hostPort());
        start.Servers.trustBsms(server);
    }

    @Test
    public void startRegistersToken() {
        AppSession.await(() -> server.requests.size() >= 2);
        assertTrue(server.requests.toString(), server.requests.get(0).startsWith("plain REG AOP/2.0")
                && server.requests.get(1).startsWith("ssl REG AOP/2.0"));
        String lid = HttpHelper.getLid(RuntimeEnvironment.getApplication());
        AppSession.await(() -> !"".equals(PrefsStore.get(RuntimeEnvironment.getApplication(), "TOKEN", "")));
        assertEquals(server.tokens.get(lid), HttpHelper.decode((String) PrefsStore.get(RuntimeEnvironment.getApplication(), "TOKEN", "")));
    }
}
