package passport.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppSession.await;

import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import app.module.ModuleBean;

import org.velreren.video.module.icommunication.ModuleManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/**
 * The module API that the rest of the app reads, after an SMS login
 * against the local passport stand-in: the legacy action codes (PooledParcelable), the v2 codes
 * (ModuleBean with the passport flag) and PassportModuleFacade, the VIP flags as the refreshed user info
 * brings a membership, before and after a logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleApiTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void moduleAnswersTheLoggedInUser() {
        String cookie = AppSession.smsSignIn(AppSession.passport, "13400134000");
        String uid = String.valueOf(AppSession.passport.uidOfCookie(cookie));

        assertEquals(Boolean.TRUE, legacy(100));
        assertEquals(cookie, legacy(102));
        assertEquals(uid, ((UserInfo2) legacy(101)).loginResponse.uid);
        assertEquals(Boolean.FALSE, legacy(115));
        assertEquals(Boolean.TRUE, v2(8388608 | 100));
        assertEquals(cookie, v2(8388608 | 102));
        assertNull(v2(102));
        assertEquals(cookie, PassportModule.getInstance().getAuthcookie());

        // VIP flags: the membership (type 13) that the refreshed user info (action 210) brings
        AppSession.passport.vip(Long.parseLong(uid), "13", "2");
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PooledParcelable.obtain(210));
        await(() -> Boolean.TRUE.equals(legacy(115)));
        assertEquals(Boolean.TRUE, legacy(116));
        assertEquals(Boolean.FALSE, legacy(133));
        AppSession.passport.vip(Long.parseLong(uid), "13", "1");
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PooledParcelable.obtain(210));
        await(() -> Boolean.FALSE.equals(legacy(115)));
        assertEquals(Boolean.FALSE, legacy(116));
        assertEquals(Boolean.TRUE, legacy(133));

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
}
