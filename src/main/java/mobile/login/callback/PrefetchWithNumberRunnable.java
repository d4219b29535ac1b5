/*
 * Defers PassportHelper.requestCtccToken for the given number until run. fetchMobileNumber posts
 * it to mainHandler for simType 3 when not on the main looper, and the ResponseTokenCallback it
 * carries receives the answer.
 */
package mobile.login.callback;

import android.content.Context;

import app.passport.helper.PassportHelper;

import org.velreren.video.module.icommunication.Callback;

public final class PrefetchWithNumberRunnable implements Runnable {
    public final Context context;
    public final String number;
    public final Callback callback;

    public PrefetchWithNumberRunnable(Context context, String number, Callback callback) {
        this.context = context;
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void run() {
        PassportHelper.requestCtccToken(context, number, callback);
    }
}
