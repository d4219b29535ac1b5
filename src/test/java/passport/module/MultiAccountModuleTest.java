package passport.module;

import static org.junit.Assert.assertEquals;
import static start.AppSession.await;

import app.account.query.AccountInfo;
import app.device.model.PooledParcelable;
import app.device.util2.SessionHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;
import start.AppSession;

/**
 * The passport module's entry to the multi-account switch (app.account.query.LoginManager): action 215
 * lists the other account used on this device, and action 209 with its token asks for that account's phone
 * (P00606), while an unknown token fails with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiAccountModuleTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void otherAccountIsListedAndItsSwitchAsksForItsPhone() {
        Long first = AppSession.passport.uidOfCookie(AppSession.smsSignIn(AppSession.passport, "13600136011"));
        SessionHelper.logout();
        await(() -> !SessionHelper.isLoggedIn());
        AppSession.smsSignIn(AppSession.passport, "13600136012");

        AccountInfo info = (AccountInfo) call(215, null);
        assertEquals(1, info.accounts.size());
        assertEquals("user" + first, info.accounts.get(0).name);
        assertEquals("13600136011", info.phone);
        assertEquals("fail:P00606", call(209, info.accounts.get(0).token));
        assertEquals("fail:P00101", call(209, "nosuchtoken"));
    }

    /** Sends the action with title as its argument and waits for the answer: the result, or "fail:" and the error. */
    private static Object call(int action, String title) {
        PooledParcelable bean = PooledParcelable.obtain(action);
        bean.title = title;
        Object[] answer = new Object[1];
        ModuleManager.getInstance().getPassportModule().sendDataToModule(bean, new Callback<Object>() {
            public void onSuccess(Object result) { answer[0] = result; }
            public void onFail(Object error) { answer[0] = "fail:" + error; }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }
}
