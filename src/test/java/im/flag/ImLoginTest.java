package im.flag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.service.IMService;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import localserver.im.ImServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Device;

/**
 * The app's start (init2 → MessageRepository.init → ImManager.init → HCSDK.init) starts the IM service, which keeps
 * one socket to the local connector; a passport login logs in to IM with the uid and auth cookie, a logout logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {
    static ImServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ImServer.start(0);
        System.setProperty("flag.im.url", server.baseUrl());
    }

    @Test
    public void startConnectsAndPassportLoginLogsInToIm() throws Exception {
        startImAndLogIn("10086");
        ImServer.Packet auth = server.received().stream().filter(p -> p.kind == 4).findFirst().get();
        assertEquals("cookie-10086", auth.body.string(4));
        assertEquals(1, server.connections());

        SessionHelper.logout();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.received().stream().anyMatch(p -> p.kind == 11) && server.onlineUsers().isEmpty());
    }

    /** The phone (start.Device) starts the IM service the app asked for; waits for its socket, then signs uid in through the passport session. */
    static void startImAndLogIn(String uid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + 10_000; shadowOf(app).peekNextStartedService() == null && System.currentTimeMillis() < end; ) Thread.sleep(50);
        assertEquals(IMService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        // the device has been up a while: HCPing skips a service start within 2 s of boot as a restart loop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        new Device(app).tick();
        waitFor(() -> server.connections() == 1);

        UserInfo2 user = new UserInfo2();
        user.userStatus = UserInfo2.UserStatus.LOGIN;
        user.loginResponse = new UserInfo2.LoginResponse();
        user.loginResponse.uid = uid;
        user.loginResponse.cookieQencry = "cookie-" + uid;
        SessionHelper.saveUserInfo(user, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.onlineUsers().contains(uid) && Connector.INSTANCE.isQimConnected());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }
}
