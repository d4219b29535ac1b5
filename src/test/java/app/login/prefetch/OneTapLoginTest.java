package app.login.prefetch;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * With the carrier switch on (and the phone permission that the manifest asks for) and a Unicom SIM, the lite
 * sheet prefetches the SIM's masked number and its access code from the carrier SDK's stand-in, offers the number
 * (MobileReloginPage), and one tap asks the token with that access code (LoginSession.accessCode) and logs it in.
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
        LiteAccountActivity sheet = AppSession.oneTapSheet("46001");
        assertEquals("+86 138****8000", ((TextView) sheet.findViewById(R.id.tv_relogin_name)).getText().toString());
        sheet.findViewById(R.id.tv_submit).performClick();
        AppSession.await(SessionHelper::isLoggedIn);
    }
}
