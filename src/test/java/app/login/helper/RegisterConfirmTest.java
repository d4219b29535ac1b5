package app.login.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * Register confirmation: where the service asks new members to agree first, a one-tap sign-in of an unknown
 * number answers P01118; the sheet shows the register protocol, and agreeing sends user_reg_confirm
 * (RegisterLoginHelper.confirmRegister), which alone makes the account, whose authcookie then logs in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterConfirmTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void newNumberRegistersOnlyOnConsent() throws Exception {
        AppSession.passport.regConfirm(true);
        LiteAccountActivity sheet = AppSession.oneTapSheet("46000");
        sheet.findViewById(R.id.tv_submit).performClick();
        AppSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
        assertFalse(SessionHelper.isLoggedIn());
        assertEquals(0, AppSession.passport.hits("apis/reglogin/user_reg_confirm"));

        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.confirm_btn).performClick();
        AppSession.await(SessionHelper::isLoggedIn);
        assertEquals(1, AppSession.passport.hits("apis/reglogin/user_reg_confirm"));
        assertEquals(AppSession.passport.uidOfCookie(SessionHelper.getAuthcookie()), Long.valueOf(SessionHelper.getCurrentUserInfo().loginResponse.uid));
    }
}
