package app.login.helper;

import android.content.Context;

/**
 * A Runnable that calls the helper's showGuideDialog for the stored context when run, so the
 * dialog can be posted to run later.
 */
public class InitHelperRunnable implements Runnable {
    public InitHelperRunnable(final LoginTypeOuterHelper helper, final Context context) {
        this.helper = helper;
        this.context = context;
    }

    public final LoginTypeOuterHelper helper;
    public final Context context;

    @Override
    public void run() {
        helper.showGuideDialog(context);
    }

}
