package passport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.account.callback.ActionListener;
import app.account.callback.FlowController;
import app.account.callback.FullActionListener;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.HttpClientHolder;
import app.http.request.PassportSignHelper;
import com.iqiyi.passportsdk.PassportInit;
import e.k.r.tracker.TrackerStore;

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
 * Job 1 of the passport core: the SMS page's calls (send the code, log in or register with it, then
 * load the user for the authcookie) against the local passport stand-in, after the passport and
 * HTTP steps of the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsLoginTest {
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
        // The passport and HTTP parts of AppBootstrap.init2 (JApp's full start also loads the native player).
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
    public void smsCodeLogsInRegistersAndSavesTheSession() {
        sendCode();
        String code = server.lastSmsCode();
        assertNotNull(code);

        String[] cookie = new String[1];
        logIn(code, cookie);
        await(() -> events.size() >= 3);
        assertEquals("[sent, registered, loaded]", events.toString());

        assertTrue(SessionHelper.isLoggedIn());
        assertEquals(cookie[0], SessionHelper.getUserId());
        assertEquals(String.valueOf(server.uidOfCookie(cookie[0])), SessionHelper.getCurrentUserInfo().loginResponse.uid);
        // saved: the user table (read back through the store's state provider) holds the logged-in user
        await(() -> TrackerStore.getInstance().strategy.getState().userStatus == UserInfo2.UserStatus.LOGIN);
        assertEquals(cookie[0], TrackerStore.getInstance().strategy.getState().loginResponse.cookieQencry);
    }

    @Test
    public void wrongCodeIsRefused() {
        sendCode();
        logIn("x" + server.lastSmsCode(), new String[1]);
        await(() -> events.size() >= 2);
        assertEquals("[sent, login refused wrong or expired code]", events.toString());
        assertFalse(SessionHelper.isLoggedIn());
    }

    /** As the SMS page does (SmsVerifyFragment.resendCode): the number goes out encrypted, the area code plain. */
    private void sendCode() {
        PassportLoginManager.getInstance().sendSecureSmsCode(1, "13800138000", "86", "", null, new FullActionListener() {
            public void onSuccess() { events.add("sent"); }
            public void onFailure(String code, String message) { events.add("send failed " + code + " " + message); }
            public void onRetry() { events.add("send retry"); }
            public void onError(Object error) { events.add("send error " + error); }
        });
        await(() -> !events.isEmpty());
    }

    /** As the SMS page does: the authcookie that comes back goes on to SessionHelper.loadWithCallback (SmsTokenCallback). */
    private void logIn(String code, String[] cookie) {
        ActionListener loaded = new ActionListener() {
            public void onSuccess() { events.add("loaded"); }
            public void onFailure(String c, String message) { events.add("info failed " + c + " " + message); }
            public void onCancel() { events.add("info cancelled"); }
        };
        PassportLoginManager.getInstance().smsLoginOrRegister2(1, "86", "13800138000", code, new FlowController() {
            public void onBack() { events.add("login error"); }
            public void onNext(String url) { events.add("login verify " + url); }
            public void onSkip(String msg) { events.add("login refused " + msg); }
            public void onNextWithFlag(String authcookie, boolean isNew) {
                cookie[0] = authcookie;
                events.add(isNew ? "registered" : "logged in");
                SessionHelper.loadWithCallback(authcookie, loaded);
            }
        });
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
