package passport.module;

import static org.junit.Assert.assertEquals;
import static start.AppSession.await;

import app.module.ModuleBean;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;
import start.AppSession;

/**
 * Youth mode, through the passport module's v2 actions: the logged-in user has no youth password (429),
 * sets one (430), which a check (431) then accepts and a wrong one fails; a check's token changes it (432), and
 * only the new one passes after.
 */
@RunWith(RobolectricTestRunner.class)
public class YouthPasswordTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void youthPasswordIsSetCheckedAndChanged() {
        AppSession.smsSignIn(AppSession.passport, "13700137000");
        assertEquals(false, call(429));
        assertEquals("ok", call(430, "1234"));
        assertEquals(true, call(429));
        assertEquals("fail", call(431, "4321"));
        String token = ((JSONObject) call(431, "1234")).optString("token");
        assertEquals("ok", call(432, "5678", token));
        assertEquals("fail", call(431, "1234"));
        assertEquals(JSONObject.class, call(431, "5678").getClass());
    }

    /** Sends the action with its arguments as arg0, arg1 and waits for the answer: the result, "ok" for an empty one, or "fail". */
    static Object call(int action, String... args) {
        ModuleBean bean = new ModuleBean();
        bean.action = 8388608 | action;
        for (int i = 0; i < args.length; i++) bean.extras.put("arg" + i, args[i]);
        Object[] answer = new Object[1];
        ModuleManager.getInstance().getPassportModule().sendDataToModule(bean, new Callback<Object>() {
            public void onSuccess(Object result) { answer[0] = result == null || "".equals(result) ? "ok" : result; }
            public void onFail(Object error) { answer[0] = "fail"; }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }
}
