package app.login.qr;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import account.settings.AccountTestSupport;
import android.os.Looper;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import com.iqiyi.pui.lite.LiteOwvView;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * Lite sheet: the QR entry of the sheet's login-way row opens QrLoginUI, which shows a token from the
 * stand-in as a QR image, polls it every 2 s, asks for a new one after 60 s, and logs in once a logged-in
 * phone confirms the shown code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiteQrLoginTest {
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
    public void codeIsPolledRefreshedAndConfirmed() throws Exception {
        AccountTestSupport.showImages();
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        ((LiteOwvView) sheet.findViewById(R.id.other_lite_way_view)).onItemSelected("PSDK_QR");
        AccountTestSupport.awaitInTime(() -> AppSession.passport.hits("apis/qrcode/is_token_login") >= 2);
        String first = AppSession.passport.lastQrToken();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AccountTestSupport.awaitInTime(() -> AppSession.passport.hits("apis/qrcode/gen_login_token") >= 2);
        assertNotEquals(first, AppSession.passport.lastQrToken());

        String cookie = AccountTestSupport.logInElsewhere("13600136000", "phone-2", "Phone");
        AccountTestSupport.awaitInTime(() -> sheet.findViewById(R.id.tv_qrlogin_tip).isShown());
        AccountTestSupport.post("apis/qrcode/token_login_confirm.action", "token=" + AppSession.passport.lastQrToken() + "&authcookie=" + cookie);
        AccountTestSupport.awaitInTime(SessionHelper::isLoggedIn);
    }
}
