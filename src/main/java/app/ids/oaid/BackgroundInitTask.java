/*
 * Runs OaidManager.fetchOaid, which can block, so a main-thread getOaid caller can queue it
 * elsewhere.
 */
package app.ids.oaid;

import android.content.Context;

public final class BackgroundInitTask implements Runnable {
    public final Context context;
    public BackgroundInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        OaidManager.fetchOaid(context);
    }
}
