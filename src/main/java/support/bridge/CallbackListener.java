/*
 * Reverse of CallbackDelegate: wraps a Callback as a ResultCallback, sending onResult to onSuccess
 * and onNotify to onFail unchanged; the initializer argument is unused.
 */
package support.bridge;

import cable.bridge.ResultCallback;

import org.velreren.video.module.icommunication.Callback;

public class CallbackListener extends ResultCallback {
    public final Callback callback;

    public CallbackListener(BridgeInitializer initializer, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object o) {
        callback.onSuccess(o);
    }

    @Override
    public void onNotify(Object o) {
        callback.onFail(o);
    }
}
