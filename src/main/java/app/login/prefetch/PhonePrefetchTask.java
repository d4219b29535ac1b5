/*
 * Starts a phone-number prefetch off the calling thread. It sends a pingback, clears the stale
 * access code, then queues a SimDispatchRunnable on the same background runner, passing the
 * context, the callback and the operator type from the shared session.
 */
package app.login.prefetch;

import android.content.Context;

import passport.pingback.PassportPingback;
import navigation.Router;
import passport.login.core.LoginSession;
import app.device.util2.SessionHelper;
import app.sync.PassportCoreImpl;
import app.sync.PassportUiHandler;
import mobile.login.callback.MobileLoginManager;
import mobile.login.callback.SimDispatchRunnable;

import org.velreren.video.module.icommunication.Callback;

public final class PhonePrefetchTask implements Runnable {
    public final Context context;
    public final Callback callback;

    public PhonePrefetchTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        PassportPingback.sendSimpleAltPingback("quick_getphone");
        LoginSession loginSession = LoginSession.LoginSessionHolder.instance;
        // Any access code left from an earlier attempt is dropped before this prefetch starts.
        loginSession.accessCode = null;
        // requestCode holds the operator type that checkMobileLoginAvailable stored; it is read
        // once here and passed on, so later changes do not reach this dispatch.
        int i = loginSession.requestCode;

        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.refresh();
        MobileLoginManager mobileLoginManager = new MobileLoginManager();
        Router router = SessionHelper.getUserStore();
        SimDispatchRunnable simDispatchRunnable = new SimDispatchRunnable(mobileLoginManager, context, i, callback);
        ((PassportCoreImpl) router).runInBackground(simDispatchRunnable);
    }
}
