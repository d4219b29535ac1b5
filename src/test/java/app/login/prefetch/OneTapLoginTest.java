package app.login.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * Job 4: with the carrier switch on and a China Mobile SIM, the lite sheet prefetches the SIM's masked
 * number from the carrier SDK's stand-in, offers it (MobileReloginPage), and one tap logs that number in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OneTapLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void simNumberLogsInWithOneTap() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        // the passport switch file turns carrier login on (as SwitchConfigTask applies it)
        PassportUtilsKt.applyMobileLoginConfig(app, new JSONObject("{\"mobile_login\":\"1\",\"mobile_carrier\":5}"));

        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        AppSession.await(() -> sheet.findViewById(R.id.tv_relogin_name) != null);
        assertEquals("+86 138****8000", ((TextView) sheet.findViewById(R.id.tv_relogin_name)).getText().toString());
        sheet.findViewById(R.id.tv_submit).performClick();
        AppSession.await(SessionHelper::isLoggedIn);
    }
}
