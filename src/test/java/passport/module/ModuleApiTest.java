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
import app.module.ModuleBean;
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
 * Job 6 of the passport core: the module API that the rest of the app reads, after an SMS login
 * against the local passport stand-in: the legacy action codes (PooledParcelable), the v2 codes
 * (ModuleBean with the passport flag) and PassportModuleFacade, before and after a logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleApiTest {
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
    public void moduleAnswersTheLoggedInUser() {
        String cookie = register("13400134000");
        String uid = String.valueOf(server.uidOfCookie(cookie));

        assertEquals(Boolean.TRUE, legacy(100));
        assertEquals(cookie, legacy(102));
        assertEquals(uid, ((UserInfo2) legacy(101)).loginResponse.uid);
        assertEquals(Boolean.FALSE, legacy(115));
        assertEquals(Boolean.TRUE, v2(8388608 | 100));
        assertEquals(cookie, v2(8388608 | 102));
        assertNull(v2(102));
        assertEquals(cookie, PassportModule.getInstance().getAuthcookie());

        PooledParcelable logout = PooledParcelable.obtain(201);
        logout.enabled = false;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(logout);
        assertEquals(Boolean.FALSE, legacy(100));
        assertEquals(Boolean.FALSE, v2(8388608 | 100));
    }

    private static Object legacy(int action) {
        return ModuleManager.getInstance().getPassportModule().getDataFromModule(PooledParcelable.obtain(action));
    }

    private static Object v2(int action) {
        ModuleBean bean = new ModuleBean();
        bean.action = action;
        return ModuleManager.getInstance().getPassportModule().getDataFromModule(bean);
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
