/*
 * Runs AdvertisingIdClient lookup through AdIdProvider.getAdvertisingId on whatever thread
 * executes it, discarding the returned value and keeping only that method's caching and storing
 * effects.
 */
package app.ids.gms;

import android.content.Context;

/**
 * Background task that resolves the advertising identifier.
 */
public final class IdLoadTask implements Runnable {

    public final Context context;

    public IdLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdIdProvider.getAdvertisingId(this.context);
    }
}
