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
        LiteAccountActivity sheet = AppSession.oneTapSheet();
        assertEquals("+86 138****8000", ((TextView) sheet.findViewById(R.id.tv_relogin_name)).getText().toString());
        sheet.findViewById(R.id.tv_submit).performClick();
        AppSession.await(SessionHelper::isLoggedIn);
    }
}
