package lite.sms.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * Lite sheet: LiteAccountActivity opens the SMS page; an empty or short number keeps "Get code" off;
 * a new number is checked, the register protocol is agreed to, the passport stand-in sends the code; a wrong
 * code typed into the page's code field is refused, the sent one logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiteSmsLoginTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void smsSheetRefusesShortNumberAndLogsIn() {
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        EditText phone = sheet.findViewById(R.id.et_phone);
        TextView send = sheet.findViewById(R.id.tv_submit);
        assertEquals("+86", ((TextView) sheet.findViewById(R.id.phone_my_account_region_choice)).getText().toString());
        assertFalse(send.isEnabled());
        phone.setText("1380013800");
        assertFalse(send.isEnabled());
        phone.setText("13800138000");
        assertTrue(send.isEnabled());

        send.performClick();
        // the number check shows the loading dialog first, then the protocol dialog
        AppSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.confirm_btn).performClick();
        AppSession.await(() -> AppSession.passport.lastSmsCode() != null);

        // the code goes into the page's code field: six digits are checked, the right ones log the user in
        // and close the sheet
        AppSession.await(() -> !send.isEnabled());
        EditText code = sheet.findViewById(R.id.et_areacode);
        assertTrue(code.isShown());
        String sent = AppSession.passport.lastSmsCode();
        code.setText("000000".equals(sent) ? "111111" : "000000");
        AppSession.await(() -> code.length() == 0); // a wrong code is refused and the field emptied
        assertFalse(SessionHelper.isLoggedIn());
        code.setText(sent);
        AppSession.await(sheet::isFinishing);
        assertTrue(SessionHelper.isLoggedIn());
    }
}
