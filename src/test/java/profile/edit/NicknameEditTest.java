package profile.edit;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/** From the personal-info page (actionid 2) the user edits the nickname; an empty one is refused, a good one is saved on the server and in the session. */
@RunWith(RobolectricTestRunner.class)
public class NicknameEditTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void emptyNicknameIsRefusedAndANewOneSaved() {
        AccountTestSupport.logIn("13800138004");
        PhoneAccountActivity activity = AccountTestSupport.openProfile();
        activity.findViewById(R.id.nickname_layout).performClick();
        AccountTestSupport.await(() -> activity.findViewById(R.id.psdk_et_nickname) != null);
        EditText input = activity.findViewById(R.id.psdk_et_nickname);
        // the page opens empty on the name the account was given (user<uid>), which the user has still to choose
        assertEquals("user", SessionHelper.getCurrentUserInfo().loginResponse.uname.substring(0, 4));
        assertEquals("", input.getText().toString());

        input.setText("");
        activity.getRightText().performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(activity.getString(R.string.psdk_half_info_nickname_must_be_legal), toast.getText().toString());

        input.setText("flagfan");
        activity.getRightText().performClick();
        AccountTestSupport.await(() -> "flagfan".equals(SessionHelper.getCurrentUserInfo().loginResponse.uname));
        assertEquals("flagfan", SessionHelper.getUserEmail());
        // the server keeps it: the user fetched again has the new name
        SessionHelper.getCurrentUserInfo().loginResponse.uname = null;
        SessionHelper.loadWithCallback(SessionHelper.getAuthcookie(), null);
        AccountTestSupport.await(() -> SessionHelper.getCurrentUserInfo().loginResponse.uname != null);
        assertEquals("flagfan", SessionHelper.getCurrentUserInfo().loginResponse.uname);
    }
}
