/*
 * Defers PassportHelper.requestCtccPreCode until run. prefetchMobilePhone posts it to mainHandler
 * for simType 3 when called off the main looper, with a NumberAccessCodeCallback to receive the
 * answer.
 */
package mobile.login.callback;

import android.content.Context;

import app.passport.helper.PassportHelper;

import org.velreren.video.module.icommunication.Callback;

public final class PrefetchMainRunnable implements Runnable {
    public final Context context;
    public final Callback callback;

    public PrefetchMainRunnable(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        PassportHelper.requestCtccPreCode(context, callback);
    }
}
