/*
 * A Runnable that calls LoginTypeOuterHelper.checkAutoLogin with the context and callback stored
 * at construction, so that whoever posts it can run the auto-login check later.
 */
package app.login.helper;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

public class ContextCallbackRunnable implements Runnable {
    public ContextCallbackRunnable(final LoginTypeOuterHelper helper, final Context context, final Callback callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    public final LoginTypeOuterHelper helper;
    public final Context context;
    public final Callback callback;

    @Override
    public void run() {
        helper.checkAutoLogin(context, callback);
    }
}
