/*
 * Defers PassportHelper.requestCuccToken for the given number until run. fetchMobileNumber posts
 * it to mainHandler for simType 2 when not on the main looper, and the ResultTokenCallback it
 * carries receives the token answer.
 */
package mobile.login.callback;

import android.content.Context;

import app.passport.helper.PassportHelper;

import org.velreren.video.module.icommunication.Callback;

public final class PrefetchWithNumberBackgroundRunnable implements Runnable {
    public final Context context;
    public final String number;
    public final Callback callback;

    public PrefetchWithNumberBackgroundRunnable(Context context, String number, Callback callback) {
        this.context = context;
        this.number = number;
        this.callback = callback;
    }


    @Override
    public void run() {
        PassportHelper.requestCuccToken(context, number, callback);
    }
}
