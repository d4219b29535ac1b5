package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSession.await;

import android.app.Application;
import android.content.Intent;
import app.account.login.callback.OneKeyLoginPresenter;
import app.device.util2.SessionHelper;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.login.sdklogin.QQAuthActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import passport.thirdparty.webview.LoginEventListener;
import start.AppSession;

/**
 * A third-party bridge, QQ as the other-ways panels start it
 * (OneKeyLoginPresenter.loginWithQq): the service router opens QQAuthActivity, the QQ SDK's stand-in
 * signs in, and the token it gives goes through AuthResultCallback to thirdparty/save_auth_token at
 * the sign-in stand-in; the session is saved and the app's own account logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void qqTokenSignsInAtTheStandIn() {
        List<String> events = new ArrayList<>();
        OneKeyLoginPresenter presenter = new OneKeyLoginPresenter(new LoginEventListener() {
            public void onNotice(String s) { events.add("notice " + s); }
            public void onFailureDetail(String url, String reason) { events.add("failure " + reason); }
            public void onErrorWithMessage(int type, String code, String msg) { events.add("error " + type + " " + code); }
            public void onErrorCode(int type) { events.add("done " + type); }
            public void onDismiss() { }
            public void onCancel() { events.add("loading"); }
            public void onRetry() { events.add("retry"); }
            public void onSkip() { events.add("skip"); }
            public void onFinish() { events.add("cancel"); }
            public void onFailure(String code, String message) { events.add("failure " + code); }
        });
        Application app = RuntimeEnvironment.getApplication();
        presenter.loginWithQq(app);
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals(QQAuthActivity.class.getName(), qq.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(QQAuthActivity.class, qq).setup().get().isFinishing());

        await(() -> events.size() > 1);
        assertEquals("[loading, done 4]", events.toString());
        assertTrue(SessionHelper.isLoggedIn());
        assertEquals(AppSession.passport.uidOfCookie(SessionHelper.getAuthcookie()), Long.valueOf(SessionHelper.getCurrentUserInfo().loginResponse.uid));
        await(LoginManager.INSTANCE::isLoggedIn);
    }
}
