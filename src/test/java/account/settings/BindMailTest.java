package account.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

/**
 * The account centre's e-mail row (SafetyPage keeps it hidden, as the first commit does) of a user without
 * an e-mail opens the bind-mail web page in PWebViewActivity, which loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindMailTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void mailRowOpensTheBindMailPage() {
        AccountTestSupport.logIn("13800138011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AccountTestSupport.await(() -> activity.findViewById(R.id.ll_user_email) != null);
        activity.findViewById(R.id.ll_user_email).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PWebViewActivity.class.getName(), page.getComponent().getClassName());
        PWebViewActivity web = Robolectric.buildActivity(PWebViewActivity.class, page).setup().get();
        assertEquals("https://m.portal.example/m5/security/verifyMode.html?isHideNav=1&f=BINDMAIL", shadowOf((WebView) web.webView).getLastLoadedUrl());
    }
}
