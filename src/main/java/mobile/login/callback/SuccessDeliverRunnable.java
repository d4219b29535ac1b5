/*
 * Hands the bare prefetched number to callback.onSuccess once posted. The callback must not be
 * null, which onPrefetchResult checks before posting.
 */
package mobile.login.callback;

import org.velreren.video.module.icommunication.Callback;

public class SuccessDeliverRunnable implements Runnable {

    public final Callback callback;
    public final String number;

    public SuccessDeliverRunnable(MobileLoginManager manager, Callback callback, String number) {
        this.callback = callback;
        this.number = number;
    }

    @Override
    public void run() {
        callback.onSuccess(this.number);
    }
}
