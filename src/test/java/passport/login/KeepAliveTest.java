package passport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import app.http.request.HttpCallback;
import app.account.callback.ActionListener;
import app.device.model.PooledParcelable;
import passport.pingback.PassportPingback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.passport.PassportServer;
import org.velreren.context.EltaRio;
import org.velreren.video.module.icommunication.ModuleManager;
import passport.http.adapter.RequestFactory;
import passport.http.adapter.RequestState;
import passport.module.PassportModule;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 4 of the passport core: keeping the session alive against the local passport stand-in. With the
 * device fingerprint fetched as the app's start does, the app's LoginManager renews the authcookie,
 * at most once in 24 hours, and the module's refresh (action 210) loads the user with the new cookie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveTest {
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
        ModuleManager.getInstance().registerModule("fingerprint", device.collect.FingerprintModule.getInstance());
        org.velreren.video.module.v2.ModuleManager.registerModule("passport", PassportModule.getInstance());
        PassportInit.Companion.preInit(application);
        PassportInit.Companion.init(application, null);
        passport.module.LazyPassportInit.init(); // waits for the "PassportInit" thread's start
        HttpClientHolder http = HttpClientHolder.getInstance();
        http.engine = new RequestFactory();
        http.adapter = new RequestState();
        http.init(application);
    }

    @Test
    public void authcookieIsRenewedOnceInADayAndTheRenewedOneServesTheUser() {
        PassportPingback.requestFingerprint();
        await(() -> !PassportPingback.getFingerprint().isEmpty());
        assertFalse(PassportPingback.getFingerprint().isEmpty());
        String first = register("13600136000");

        app.pelvibex.LoginManager.INSTANCE.renewAuthCookie(listener("renewed"));
        await(() -> !events.isEmpty());
        assertEquals("[renewed]", events.toString());
        String renewed = SessionHelper.getUserId();
        assertFalse(renewed.equals(first));
        assertEquals(null, server.uidOfCookie(first));
        assertEquals(server.uidOfCookie(renewed), Long.valueOf(SessionHelper.getCurrentUserInfo().loginResponse.uid));

        events.clear();
        PassportLoginManager.getInstance().renewAuthCookie(renewed, listener("renewed"), true);
        await(() -> !events.isEmpty());
        assertEquals("[failed P999]", events.toString());
        assertEquals(renewed, SessionHelper.getUserId());

        // the module's refresh (action 210) loads the user again with the renewed cookie
        String before = SessionHelper.getCurrentUserInfo().loginResponse.uid;
        SessionHelper.getCurrentUserInfo().loginResponse.uid = "";
        org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().sendDataToModule(PooledParcelable.obtain(210));
        await(() -> before.equals(SessionHelper.getCurrentUserInfo().loginResponse.uid));
        assertEquals(before, SessionHelper.getCurrentUserInfo().loginResponse.uid);
        assertTrue(SessionHelper.isLoggedIn());
    }

    private ActionListener listener(String ok) {
        return new ActionListener() {
            public void onSuccess() { events.add(ok); }
            public void onFailure(String code, String message) { events.add("failed " + code); }
            public void onCancel() { events.add("network error"); }
        };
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
