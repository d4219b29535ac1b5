package org.velreren.android.video.ui.account.zalvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import app.account.callback.ActionListener;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import com.iqiyi.flag.R;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;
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
 * Cross-app sign-in: another app on the device asks this one for its login (the extras its SDK
 * puts); PhoneAccountActivity hands the request to AuthorizationActivity, whose "authorize" fetches a
 * one-time key and sends it, encrypted with the asker's request key, to that app's entry activity. The
 * key logs that user in once; cancelling sends the app no key.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossAppSignInTest {
    static final String OTHER = "com.example.otherapp";
    static final String ENTRY = "org.velreren.android.video.ui.account.interflow.ZalvofenActivity";
    static final long KEY = 1234567887654321L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void otherAppGetsAOneTimeKeyOfTheSignedInUser() {
        Long uid = AppSession.passport.uidOfCookie(AppSession.smsSignIn(AppSession.passport, "13600136021"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(OTHER, ENTRY));

        AuthorizationActivity page = ask(app);
        page.findViewById(R.id.psdk_authorization_ok).performClick();
        AppSession.await(page::isFinishing);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(OTHER, ENTRY), answer.getComponent());
        String key = PassportSignHelper.aesDecrypt(((ZalvofenObj) answer.getParcelableExtra("EXTRA_ZALVOFEN_OBJ")).zalvofenToken, KEY);

        SessionHelper.logout();
        String[] result = new String[1];
        ActionListener listener = new ActionListener() {
            public void onSuccess() { result[0] = "ok"; }
            public void onFailure(String code, String message) { result[0] = code; }
            public void onCancel() { result[0] = "cancel"; }
        };
        PassportSignHelper.loginByLastAuth(key, listener);
        AppSession.await(() -> result[0] != null);
        assertEquals(uid, AppSession.passport.uidOfCookie(SessionHelper.getAuthcookie()));
        result[0] = null;
        PassportSignHelper.loginByLastAuth(key, listener); // used once only
        AppSession.await(() -> result[0] != null);
        assertEquals("P00101", result[0]);

        ask(app).findViewById(R.id.psdk_authorization_cancel).performClick();
        assertNull(shadowOf(app).getNextStartedActivity().getParcelableExtra("EXTRA_ZALVOFEN_OBJ"));

        // a login link's web callback is asked for only when it is a page of the passport's own hosts
        assertFalse(opensAuthorization(app, "http://elsewhere.test/page"));
        assertTrue(opensAuthorization(app, System.getProperty("passport.server") + "/page"));
    }

    /** Opens a login link with a web callback (cburl); answers whether the authorization page was asked for. */
    private static boolean opensAuthorization(Application app, String cburl) {
        Robolectric.buildActivity(PhoneAccountActivity.class, new Intent(app, PhoneAccountActivity.class)
                .setData(Uri.parse("demoapp://passport/login?cburl=" + Uri.encode(cburl)))).setup();
        boolean asked = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            asked |= AuthorizationActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return asked;
    }

    /** Sends the other app's sign-in request and answers the authorization page it opens. */
    private static AuthorizationActivity ask(Application app) {
        Intent request = new Intent(app, PhoneAccountActivity.class)
                .putExtra("EXTRA_ZALVOFEN_PACKAGE", OTHER).putExtra("EXTRA_ZALVOFEN_VERSION", 4).putExtra("EXTRA_ZALVOFEN_REQUEST_ID", KEY);
        Robolectric.buildActivity(PhoneAccountActivity.class, request).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(AuthorizationActivity.class, opened).setup().get();
    }
}
