package passport.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppSession.await;

import app.device.util2.SessionHelper;
import app.module.ModuleBean;
import app.passport.helper.CheckAllTask;
import app.passport.helper.PassportHelper;
import java.io.File;

import org.velreren.video.module.icommunication.ModuleManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;
import org.robolectric.RuntimeEnvironment;

/**
 * The passport switch file. The background check that the activity
 * tracker runs (CheckAllTask) downloads it from the local stand-in, and the module's action 427
 * (runSwitchConfig, SwitchConfigTask) applies it: the mobile-login switches are saved as the file says.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchConfigTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void downloadedSwitchesAreApplied() {
        AppSession.passport.switches("{\"mobile_login\":\"1\",\"mobile_carrier\":5,\"auth_white_list\":[]}");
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
}
