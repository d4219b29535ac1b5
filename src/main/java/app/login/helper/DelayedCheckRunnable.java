package app.login.helper;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

/**
 * A Runnable that calls LoginTypeOuterHelper.startLogin with the context and callback captured at
 * construction, so that whatever runs it can defer the start of login.
 */
public class DelayedCheckRunnable implements Runnable {
    public DelayedCheckRunnable(LoginTypeOuterHelper helper, final Context context, final Callback callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    public final LoginTypeOuterHelper helper;
    public final Context context;
    public final Callback callback;

    @Override
    public void run() {
        helper.startLogin(context, callback);
    }
}
