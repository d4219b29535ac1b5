package app.login.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import account.settings.AccountTestSupport;
import android.content.Intent;
import android.widget.TextView;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * The full-page QR login (QrLoginFragment) gets a token from the stand-in, shows it as a QR image and,
 * once the image is set, polls the token every 2 s; when a logged-in phone confirms it, this device logs in.
 * The page's image needs AccountTestSupport.showImages. Before it, the QR verify page (action 49) shows its code and
 * offers SMS.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrLoginPageTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
        AccountTestSupport.server = AppSession.passport;
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void shownCodeConfirmedElsewhereLogsIn() throws Exception {
        AccountTestSupport.showImages();
        // the QR verify page (action 49, its QrLoginFragment kin) shows its code, which it polls, and its SMS link, with its word, opens the SMS sheet
        Intent verify = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 49);
        ActivityController<PhoneAccountActivity> verifyPage = Robolectric.buildActivity(PhoneAccountActivity.class, verify).setup();
        AccountTestSupport.awaitInTime(() -> AppSession.passport.hits("apis/qrcode/is_token_login") >= 1);
        TextView sms = verifyPage.get().findViewById(R.id.tv_qrverify_smslogin);
        assertEquals(verifyPage.get().getString(R.string.psdk_login_by_sms), sms.getText().toString());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        sms.performClick();
        assertEquals(LiteAccountActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        verifyPage.pause().stop().destroy();

        int polled = AppSession.passport.hits("apis/qrcode/is_token_login");
        Intent qr = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 11);
        Robolectric.buildActivity(PhoneAccountActivity.class, qr).setup();
        AccountTestSupport.awaitInTime(() -> AppSession.passport.hits("apis/qrcode/is_token_login") >= polled + 2);
        assertFalse(SessionHelper.isLoggedIn());

        String cookie = AccountTestSupport.logInElsewhere("13600136000", "phone-2", "Phone");
        AccountTestSupport.post("apis/qrcode/token_login_confirm.action", "token=" + AppSession.passport.lastQrToken() + "&authcookie=" + cookie);
        AccountTestSupport.awaitInTime(SessionHelper::isLoggedIn);
    }
}
