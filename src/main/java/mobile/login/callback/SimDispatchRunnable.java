/*
 * Defers MobileLoginManager.prefetchMobilePhone with the given context, simType and callback until
 * run. The thread that runs it decides whether types 2 and 3 call their helper directly or post to
 * mainHandler.
 */
package mobile.login.callback;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

public class SimDispatchRunnable implements Runnable {
    public final MobileLoginManager manager;
    public final Context context;
    public final int simType;
    public final Callback callback;

    public SimDispatchRunnable(MobileLoginManager manager, Context context, int simType, Callback callback) {
        this.manager = manager;
        this.context = context;
        this.simType = simType;
        this.callback = callback;
    }


    @Override
    public void run() {
        manager.prefetchMobilePhone(context, simType, callback);
    }
}
