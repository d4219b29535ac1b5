package app.ixvelia;

import android.widget.EditText;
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

/** Half-screen profile: a signed-in user types a nickname and saves it: update_info reaches the sign-in stand-in and the session keeps the name. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NicknameFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void typedNicknameIsSaved() {
        AppSession.smsSignIn(AppSession.passport, "13800138003");
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        NicknameFragment.show(sheet);
        AppSession.idle();
        ((EditText) sheet.findViewById(R.id.psdk_half_info_edit_name)).setText("Walker42");
        sheet.findViewById(R.id.psdk_half_info_save).performClick();
        // the server's count goes up before the reply reaches the page, so the test waits for the saved name
        AppSession.await(() -> AppSession.passport.hits("apis/user/update_info") > 0
                && "Walker42".equals(SessionHelper.getUserInfoCopy().loginResponse.nickName));
        AppSession.await(sheet::isFinishing);
    }
}
