package passport.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.account.callback.FlowController;
import app.account.callback.FullActionListener;
import app.device.util2.SessionHelper;
import app.http.HttpClientHolder;
import app.http.request.PassportSignHelper;
import com.iqiyi.passportsdk.PassportInit;
import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import passport.login.PassportLoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.passport.PassportServer;
import org.velreren.context.EltaRio;
import org.velreren.video.module.icommunication.ModuleManager;
import passport.http.adapter.RequestFactory;
import passport.http.adapter.RequestState;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 5 of the passport core: logging out through the module actions, as the settings page does
 * (201): remotely (user/logout revokes the authcookie at the stand-in) or only on this device; and
 * another process's logged-out user saved here (300).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutTest {
    private static PassportServer server;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = PassportServer.start(0);
        System.setProperty("passport.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("passport.server");
        server.stop();
    }

    @Before
    public void startPassport() {
        Application application = RuntimeEnvironment.getApplication();
        app.context.AppContext.application = application;
        EltaRio.a(application);
        PassportSignHelper.appContext = application;
        ModuleManager.getInstance().registerModule("passport", PassportModule.getInstance());
        PassportInit.Companion.preInit(application);
        PassportInit.Companion.init(application, null);
        passport.module.LazyPassportInit.init(); // waits for the "PassportInit" thread's start
        HttpClientHolder http = HttpClientHolder.getInstance();
        http.engine = new RequestFactory();
        http.adapter = new RequestState();
        http.init(application);
    }

    @Test
    public void logoutIsRemoteOrLocalAsAsked() {
        String remote = register("13500135000");
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PooledParcelable.obtain(201));
        assertFalse(SessionHelper.isLoggedIn());
        await(() -> server.uidOfCookie(remote) == null);
        assertNull(server.uidOfCookie(remote));

        String local = register("13500135001");
        PooledParcelable onlyHere = PooledParcelable.obtain(201);
        onlyHere.enabled = false;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(onlyHere);
        assertFalse(SessionHelper.isLoggedIn());
        assertNotNull(server.uidOfCookie(local));

        register("13500135002");
        PooledParcelable save = PooledParcelable.obtain(300);
        save.target = new UserInfo2();
        save.target.userStatus = UserInfo2.UserStatus.LOGOUT;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(save);
        assertFalse(SessionHelper.isLoggedIn());
    }

    private String register(String phone) {
        PassportLoginManager.getInstance().sendSecureSmsCode(1, phone, "86", "", null, new FullActionListener() {
            public void onSuccess() { events.add("sent"); }
            public void onFailure(String code, String message) { events.add("send failed " + code); }
            public void onRetry() { }
            public void onError(Object error) { events.add("send error"); }
        });
        await(() -> events.size() >= 1);
        String[] cookie = new String[1];
        PassportLoginManager.getInstance().smsLoginOrRegister2(1, "86", phone, server.lastSmsCode(), new FlowController() {
            public void onBack() { events.add("sms error"); }
            public void onNext(String url) { }
            public void onSkip(String msg) { events.add("sms refused"); }
            public void onNextWithFlag(String authcookie, boolean isNew) {
                cookie[0] = authcookie;
                SessionHelper.loadWithCallback(authcookie, new app.account.callback.ActionListener() {
                    public void onSuccess() { events.add("logged in"); }
                    public void onFailure(String c, String m) { events.add("info failed"); }
                    public void onCancel() { }
                });
            }
        });
        await(() -> events.size() >= 2);
        assertEquals("[sent, logged in]", events.toString());
        events.clear();
        assertTrue(SessionHelper.isLoggedIn());
        return cookie[0];
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
