package passport.module;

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
import core.app.vision.ar.util.PassportUtils;
import org.velreren.video.module.icommunication.Callback;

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
 * Job 3 of the passport core: QR login against the local passport stand-in. This device makes a token
 * and polls it, as the QR pages do (PassportUtils.qrGenLoginToken2, checkQrLoginToken); a logged-in
 * device confirms it through the module API (startQrLogin), or it is cancelled (cancelQrAuth).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrLoginTest {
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
    public void confirmedTokenLogsInAndCancelledTokenIsRefused() {
        String cookie = register("13700137000");
        String token = genToken();
        assertEquals("waiting P00501", poll(token));

        // the logged-in device scans the code and confirms it
        PassportModule.getInstance().startQrLogin(token, new Callback<String>() {
            public void onSuccess(String s) { events.add("confirmed"); }
            public void onFail(Object o) { events.add("confirm failed " + o); }
        });
        await(() -> events.contains("confirmed") || events.stream().anyMatch(e -> e.startsWith("confirm failed")));
        assertTrue(events.toString(), events.contains("confirmed"));
        String polled = poll(token);
        assertTrue(polled, polled.startsWith("cookie "));
        assertEquals(server.uidOfCookie(cookie), server.uidOfCookie(polled.substring(7)));

        String other = genToken();
        PassportModule.getInstance().cancelQrAuth(other);
        await(() -> !poll(other).startsWith("waiting"));
        assertEquals("waiting P01002", poll(other));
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

    private String genToken() {
        String[] token = new String[1];
        PassportUtils.qrGenLoginToken2("", "", new HttpCallback<String>() {
            public void onSuccess(String t) { token[0] = t; }
            public void onError(Object e) { token[0] = "error " + e; }
        });
        await(() -> token[0] != null);
        assertFalse(token[0], token[0].startsWith("error"));
        return token[0];
    }

    private String poll(String token) {
        String[] out = new String[1];
        PassportUtils.checkQrLoginToken(token, new HttpCallback<String>() {
            public void onSuccess(String authcookie) { out[0] = "cookie " + authcookie; }
            public void onError(Object code) { out[0] = "waiting " + code; }
        });
        await(() -> out[0] != null);
        return out[0];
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
