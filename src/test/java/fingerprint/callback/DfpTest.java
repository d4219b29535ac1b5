package fingerprint.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.account.callback.FullActionListener;
import app.http.HttpClientHolder;
import app.http.request.PassportSignHelper;
import com.iqiyi.passportsdk.PassportInit;
import passport.pingback.PassportPingback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.passport.PassportServer;
import org.velreren.context.EltaRio;
import org.velreren.video.module.icommunication.ModuleManager;
import passport.http.adapter.RequestFactory;
import passport.http.adapter.RequestState;
import passport.login.PassportLoginManager;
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
 * Job 8 of the passport core: the device fingerprint (dfp). Fetched from the local stand-in as the
 * app's start does (PassportPingback.requestFingerprint, DfpRequester), it goes with every passport
 * call; before it is fetched the calls carry none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DfpTest {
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
    public void everyPassportCallCarriesTheFetchedDfp() {
        sendCode();
        assertEquals("", server.lastDfp());

        PassportPingback.requestFingerprint();
        await(() -> !PassportPingback.getFingerprint().isEmpty());
        String dfp = PassportPingback.getFingerprint();
        assertFalse(dfp.isEmpty());
        sendCode();
        assertEquals(dfp, server.lastDfp());
        PassportLoginManager.getInstance().fetchUserInfoDefault("unknown", new app.account.callback.ActionListener() {
            public void onSuccess() { events.add("info"); }
            public void onFailure(String code, String message) { events.add("info refused"); }
            public void onCancel() { events.add("info error"); }
        });
        await(() -> events.size() > 2);
        assertEquals("info refused", events.get(2));
        assertEquals(dfp, server.lastDfp());
    }

    private void sendCode() {
        int before = events.size();
        PassportLoginManager.getInstance().sendSecureSmsCode(1, "13200132000", "86", "", null, new FullActionListener() {
            public void onSuccess() { events.add("sent"); }
            public void onFailure(String code, String message) { events.add("send failed " + code); }
            public void onRetry() { }
            public void onError(Object error) { events.add("send error"); }
        });
        await(() -> events.size() > before);
        assertEquals("sent", events.get(before));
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
