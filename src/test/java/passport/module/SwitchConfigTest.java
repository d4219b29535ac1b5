package passport.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.device.util2.SessionHelper;
import app.http.HttpClientHolder;
import app.http.request.PassportSignHelper;
import com.iqiyi.passportsdk.PassportInit;
import app.module.ModuleBean;
import app.passport.helper.CheckAllTask;
import app.passport.helper.PassportHelper;
import java.io.File;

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
 * Job 9 of the passport core: the passport switch file. The background check that the activity
 * tracker runs (CheckAllTask) downloads it from the local stand-in, and the module's action 427
 * (runSwitchConfig, SwitchConfigTask) applies it: the mobile-login switches are saved as the file says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchConfigTest {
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
    public void downloadedSwitchesAreApplied() {
        server.switches("{\"mobile_login\":\"1\",\"mobile_carrier\":5,\"auth_white_list\":[]}");
        File file = new File(PassportHelper.getPassportDir(RuntimeEnvironment.getApplication()), PassportHelper.getSwitchInfoKey());
        new CheckAllTask().run();
        await(file::exists);
        assertTrue(file.exists());

        ModuleBean bean = new ModuleBean();
        bean.action = 8388608 | 427;
        ModuleManager.getInstance().getPassportModule().getDataFromModule(bean);
        await(() -> pref("PASSPORT_OPEN_MOBILE_LOGIN") && pref("PASSPORT_OPEN_MOBILE_LOGIN_CMCC") && pref("PASSPORT_OPEN_MOBILE_LOGIN_CUCC"));
        assertTrue(pref("PASSPORT_OPEN_MOBILE_LOGIN"));
        assertTrue(pref("PASSPORT_OPEN_MOBILE_LOGIN_CMCC"));
        assertTrue(pref("PASSPORT_OPEN_MOBILE_LOGIN_CUCC"));
        assertFalse(pref("PASSPORT_OPEN_MOBILE_LOGIN_CTCC"));
    }

    private static boolean pref(String key) {
        return SessionHelper.getBooleanPref(key, false, "default_sharePreference");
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
