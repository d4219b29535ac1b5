package passport.login.core;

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
import config.CheckEnvResult;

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
 * Job 2 of the passport core: password login (mobile_login) as the password pages drive it, through
 * LoginPresenter and a LoginView, against the local passport stand-in; the follow-up codes P00801 and
 * P00803 reach the view's page for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordLoginTest {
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
    public void passwordLogsInAndWrongPasswordIsRefused() {
        // the account exists and this device is known: it registered by SMS code
        PassportLoginManager.getInstance().sendSecureSmsCode(1, "13900139000", "86", "", null, new FullActionListener() {
            public void onSuccess() { events.add("sent"); }
            public void onFailure(String code, String message) { events.add("send failed " + code); }
            public void onRetry() { }
            public void onError(Object error) { events.add("send error"); }
        });
        await(() -> events.size() >= 1);
        PassportLoginManager.getInstance().smsLoginOrRegister2(1, "86", "13900139000", server.lastSmsCode(), new FlowController() {
            public void onBack() { events.add("sms error"); }
            public void onNext(String url) { }
            public void onSkip(String msg) { events.add("sms refused"); }
            public void onNextWithFlag(String authcookie, boolean isNew) { events.add("registered"); }
        });
        await(() -> events.size() >= 2);
        assertEquals("[sent, registered]", events.toString());

        events.clear();
        login("13900139000", "secret");
        assertEquals("[loading, hide, success]", events.toString());
        assertTrue(SessionHelper.isLoggedIn());
        assertEquals("13900139000", SessionHelper.getCurrentUserInfo().loginResponse.countryCode);

        events.clear();
        login("13900139000", "other");
        assertEquals("[loading, hide, failure P00108]", events.toString());
    }

    @Test
    public void followUpCodesOpenTheirPages() {
        // a new device for this account: verify it (P00803), the follow-up token is kept
        login("13900139001", "secret");
        assertEquals("[loading, hide, verify device P00803]", events.toString());
        assertFalse(LoginSession.LoginSessionHolder.instance.getSecret().isEmpty());

        // an account without a phone (P00801)
        events.clear();
        login("someone@example.org", "secret");
        assertEquals("[loading, hide, P00801]", events.toString());
        assertFalse(SessionHelper.isLoggedIn());
    }

    /** As PhoneLoginFragment does: the page is the LoginView of a LoginPresenter. */
    private void login(String account, String password) {
        int before = events.size();
        new LoginPresenter(new LoginView() {
            public void showLoading() { events.add("loading"); }
            public void hideLoading() { events.add("hide"); }
            public void showLoginFailure(String code, String message) { events.add("failure " + code); }
            public void showBindPhone() { events.add("network error"); }
            public void showVerification() { events.add("verify device P00803"); }
            public void showRetryPrompt() { events.add("P00807"); }
            public void showError(String message) { events.add("P00908"); }
            public void showToast(String message) { events.add("P00182"); }
            public void showAccountInfo(CheckEnvResult info) { events.add("P00223"); }
            public void showHome() { events.add("P00801"); }
            public void onLoginSuccess() { events.add("success"); }
        }).loginWithPassword("86", account, password, "");
        await(() -> events.size() >= before + 3);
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
