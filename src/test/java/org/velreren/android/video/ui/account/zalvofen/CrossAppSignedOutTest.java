package org.velreren.android.video.ui.account.zalvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import app.device.util2.SessionHelper;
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
 * While signed out: the request waits as the pending task of the login, which runs it once the
 * login's H5 cookie answer (gen_auth) comes back, so the authorization page opens and the other app gets its key.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossAppSignedOutTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void aSignedOutRequestIsAuthorizedAfterTheLogin() {
        SessionHelper.logout();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(CrossAppSignInTest.OTHER, CrossAppSignInTest.ENTRY));
        Robolectric.buildActivity(PhoneAccountActivity.class, new Intent(app, PhoneAccountActivity.class)
                .putExtra("EXTRA_ZALVOFEN_PACKAGE", CrossAppSignInTest.OTHER).putExtra("EXTRA_ZALVOFEN_VERSION", 4)
                .putExtra("EXTRA_ZALVOFEN_REQUEST_ID", CrossAppSignInTest.KEY)).setup();

        AppSession.smsSignIn(AppSession.passport, "13600136022");
        Intent[] opened = new Intent[1];
        AppSession.await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (AuthorizationActivity.class.getName().equals(next.getComponent().getClassName())) opened[0] = next;
            }
            return opened[0] != null;
        });
        AuthorizationActivity page = Robolectric.buildActivity(AuthorizationActivity.class, opened[0]).setup().get();
        page.findViewById(R.id.psdk_authorization_ok).performClick();
        AppSession.await(page::isFinishing);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(CrossAppSignInTest.OTHER, answer.getComponent().getPackageName());
        assertNotNull(((ZalvofenObj) answer.getParcelableExtra("EXTRA_ZALVOFEN_OBJ")).zalvofenToken);
    }
}
