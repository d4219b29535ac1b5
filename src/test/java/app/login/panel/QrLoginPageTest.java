package app.login.panel;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import account.settings.AccountTestSupport;
import android.content.Intent;
import android.os.Looper;
import app.device.util2.SessionHelper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/**
 * Job 3: the full-page QR login (QrLoginFragment) gets a token from the stand-in, shows it as a QR image and,
 * once the image is set, polls the token every 2 s; when a logged-in phone confirms it, this device logs in.
 * The window is marked visible (else Fresco never attaches the request), frames wait for the clock (the
 * spinner's endless animation), and bitmaps are decoded natively (Fresco reuses bitmaps).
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
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        ShadowChoreographer.setPaused(true);
        AccountTestSupport.startImageDecoder();
        Intent qr = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 11);
        Robolectric.buildActivity(PhoneAccountActivity.class, qr).setup();
        awaitInTime(() -> AppSession.passport.hits("apis/qrcode/is_token_login") >= 2);
        assertFalse(SessionHelper.isLoggedIn());

        String cookie = AccountTestSupport.logInElsewhere("13600136000", "phone-2", "Phone");
        AccountTestSupport.post("apis/qrcode/token_login_confirm.action", "token=" + AppSession.passport.lastQrToken() + "&authcookie=" + cookie);
        awaitInTime(SessionHelper::isLoggedIn);
    }

    /** As AppSession.await, with the clock moving on so that the page's 2 s polls come due. */
    private static void awaitInTime(BooleanSupplier done) {
        AppSession.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }
}
