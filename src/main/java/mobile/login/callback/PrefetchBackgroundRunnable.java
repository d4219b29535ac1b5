/*
 * Defers PassportHelper.tryGetUnicomMobile until run. prefetchMobilePhone posts it to mainHandler
 * for simType 2 when called off the main looper, and the stored callback receives the answer.
 */
package mobile.login.callback;

import android.content.Context;

import app.passport.helper.PassportHelper;

import org.velreren.video.module.icommunication.Callback;

public final class PrefetchBackgroundRunnable implements Runnable {
    public final Context context;
    public final Callback callback;

    public PrefetchBackgroundRunnable(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void run() {
        PassportHelper.tryGetUnicomMobile(context, callback);
    }
}
