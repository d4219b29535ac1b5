package app.ixvelia;

import android.widget.RadioButton;
import android.widget.TextView;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/** Half-screen profile: a signed-in user picks a gender on the gender page and saves it: update_info reaches the sign-in stand-in and the session keeps the gender. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GenderSelectFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void pickedGenderIsSaved() {
        AppSession.smsSignIn(AppSession.passport, "13800138001");
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        GenderSelectFragment.launch(sheet);
        AppSession.idle();
        TextView save = sheet.findViewById(R.id.psdk_half_info_save);
        ((RadioButton) sheet.findViewById(R.id.psdk_half_info_images_left)).performClick();
        save.performClick();
        // the server's count goes up before the reply reaches the page, so the test waits for the saved gender
        AppSession.await(() -> AppSession.passport.hits("apis/user/update_info") == 1
                && "1".equals(SessionHelper.getUserInfoCopy().loginResponse.gender) && save.isEnabled());
    }
}
