package app.login.panel;

import static org.junit.Assert.assertFalse;

import account.settings.AccountTestSupport;
import android.content.Intent;
import app.device.util2.SessionHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/**
 * Job 3: the full-page QR login (QrLoginFragment) gets a token from the stand-in, shows it as a QR image and,
 * once the image is set, polls the token every 2 s; when a logged-in phone confirms it, this device logs in.
 * The page's image needs AccountTestSupport.showImages.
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
        Intent qr = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 11);
        Robolectric.buildActivity(PhoneAccountActivity.class, qr).setup();
        AccountTestSupport.awaitInTime(() -> AppSession.passport.hits("apis/qrcode/is_token_login") >= 2);
        assertFalse(SessionHelper.isLoggedIn());

        String cookie = AccountTestSupport.logInElsewhere("13600136000", "phone-2", "Phone");
        AccountTestSupport.post("apis/qrcode/token_login_confirm.action", "token=" + AppSession.passport.lastQrToken() + "&authcookie=" + cookie);
        AccountTestSupport.awaitInTime(SessionHelper::isLoggedIn);
    }
}
