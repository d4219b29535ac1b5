/*
 * Adapts a ResultCallback to the Callback type: success goes to onResult and failure to onNotify,
 * each passing the value unchanged; the initializer argument is not kept.
 */
package support.bridge;

import cable.bridge.ResultCallback;

import org.velreren.video.module.icommunication.Callback;

public class CallbackDelegate extends Callback {
    public final ResultCallback listener;

    public CallbackDelegate(BridgeInitializer initializer, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(Object o) {
        listener.onNotify(o);
    }

    @Override
    public void onSuccess(Object o) {
        listener.onResult(o);
    }
}
