/*
 * Receives callback binder calls and hands the response's payload, its parcelable or its
 * serializable part as isParcelable picks, to the held Callback, doing nothing while callback is
 * null.
 */
package app.ipc.aidl;

import app.module.ipc.ModuleResponse;

import org.velreren.video.module.icommunication.Callback;

public class CallbackAdapter<V> extends CallbackAidl.CallbackAidlStub {
    public Callback<V> callback;

    @Override
    public void deliverSuccess(ModuleResponse r) {
        if (callback == null) return;
        // A null response reaches the callback as null; otherwise the payload is cast to V.
        callback.onSuccess(r != null ? (V) (r.isParcelable ? r.parcelable : r.serializable) : null);
    }

    @Override
    public void deliverFail(ModuleResponse r) {
        if (callback == null) return;
        callback.onFail(r != null ? (r.isParcelable ? r.parcelable : r.serializable) : null);
    }
}
