package passport.countdown;

import static org.junit.Assert.assertEquals;
import static start.AppSession.await;

import android.content.Intent;
import app.device.util2.SessionHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/**
 * The Xiaomi bridge as the other-ways row starts it (OWV, type 4):
 * LoginHandler asks the service router for single sign-on, the Xiaomi account SDK's stand-in grants a
 * token, the open id for it comes from user/openidV2, and thirdparty/xm_sso at the sign-in stand-in
 * logs the Xiaomi user in; the session is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void xiaomiTokenSignsInAtTheStandIn() {
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class)).setup().get();
        new LoginHandler(page).requestOpenId(page);
        await(SessionHelper::isLoggedIn);
        assertEquals(1, AppSession.passport.hits("apis/thirdparty/xm_sso"));
        assertEquals(AppSession.passport.uidOfCookie(SessionHelper.getAuthcookie()), Long.valueOf(SessionHelper.getCurrentUserInfo().loginResponse.uid));
    }
}
