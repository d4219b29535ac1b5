package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.account.callback.FlowController;
import app.account.callback.FullActionListener;
import app.device.util2.SessionHelper;
import app.pelvibex.LoginManager;
import java.util.function.BooleanSupplier;
import localserver.api.ApiServer;
import localserver.passport.PassportServer;
import passport.login.PassportLoginManager;

/**
 * For tests of the app's jobs under its own start (JApp): the sign-in and API stand-ins, started before the
 * application so its settings point at them, and a user who signs in by SMS as the SMS page does; the app's own
 * account then logs in by itself.
 */
public final class AppSession {
    public static PassportServer passport;
    public static ApiServer api;

    private AppSession() { }

    /** Call from @BeforeClass. */
    public static void startServers() throws Exception {
        passport = PassportServer.start(0);
        api = ApiServer.start(0, null).uidOfCookie(passport::uidOfCookie);
        System.setProperty("passport.server", passport.baseUrl());
        System.setProperty("flag.api.url", api.baseUrl());
    }

    /** Call from @AfterClass. */
    public static void stopServers() {
        System.clearProperty("passport.server");
        System.clearProperty("flag.api.url");
        passport.stop();
        api.stop();
    }

    /** Signs in with the phone's SMS code, waits for the app's own login and answers the app's uid. */
    public static long signIn(String phone) {
        smsSignIn(passport, phone);
        await(() -> LoginManager.INSTANCE.isLoggedIn() && LoginManager.INSTANCE.getUserProfile() != null);
        return LoginManager.INSTANCE.getUserProfile().getUid();
    }

    /** Signs in (registering on first use) with the SMS code that the given stand-in sent, as the SMS page does, waits for the saved session and answers its authcookie. */
    public static String smsSignIn(PassportServer server, String phone) {
        String[] cookie = new String[1];
        boolean[] sent = new boolean[1];
        PassportLoginManager.getInstance().sendSecureSmsCode(1, phone, "86", "", null, new FullActionListener() {
            public void onSuccess() { sent[0] = true; }
            public void onFailure(String code, String message) { }
            public void onRetry() { }
            public void onError(Object error) { }
        });
        await(() -> sent[0]);
        PassportLoginManager.getInstance().smsLoginOrRegister2(1, "86", phone, server.lastSmsCode(), new FlowController() {
            public void onBack() { }
            public void onNext(String url) { }
            public void onSkip(String msg) { }
            public void onNextWithFlag(String authcookie, boolean isNew) {
                cookie[0] = authcookie;
                SessionHelper.loadWithCallback(authcookie, null);
            }
        });
        await(SessionHelper::isLoggedIn);
        return cookie[0];
    }

    /** Runs the main looper until done holds, for at most 30 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
