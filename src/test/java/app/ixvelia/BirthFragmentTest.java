package app.ixvelia;

import android.widget.DatePicker;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import java.text.SimpleDateFormat;
import java.util.Locale;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/** Half-screen profile: a signed-in user picks a birthday and saves it: update_info reaches the sign-in stand-in and the session keeps the date (seconds). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BirthFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void pickedBirthdayIsSaved() throws Exception {
        AppSession.smsSignIn(AppSession.passport, "13800138002");
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        BirthFragment.show(sheet);
        AppSession.idle();
        ((DatePicker) sheet.findViewById(R.id.psdk_half_info_datepicker)).updateDate(1990, 2, 5);
        sheet.findViewById(R.id.psdk_half_info_save).performClick();
        long day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("1990-03-05").getTime() / 1000;
        // the server's count goes up before the reply reaches the page, so the test waits for the saved birthday
        AppSession.await(() -> AppSession.passport.hits("apis/user/update_info") > 0
                && String.valueOf(day).equals(SessionHelper.getUserInfoCopy().loginResponse.birthday));
        AppSession.await(sheet::isFinishing);
    }
}
