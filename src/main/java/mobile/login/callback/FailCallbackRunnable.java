/*
 * Reports a failed prefetch by calling onFail(null) once posted. The callback must not be null,
 * which onPrefetchResult checks before posting.
 */
package mobile.login.callback;

import org.velreren.video.module.icommunication.Callback;

public class FailCallbackRunnable implements Runnable {
    public final Callback callback;

    public FailCallbackRunnable(MobileLoginManager manager, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail(null);
    }
}
