/*
 * Bridges a fingerprint result into a module Callback<T>: success and failure payloads are cast to
 * String and forwarded when a callback is present, and every successful fingerprint is also
 * reported through FingerPrintState.reportBiLog.
 */
package device.collect;

import fingerprint.callback.FingerprintCallback;
import fingerprint.dns2.FingerPrintState;

import org.velreren.context.EltaRio;
import org.velreren.video.module.icommunication.Callback;

public class CallbackAdapter<T> implements FingerprintCallback {
    public final Callback<T> callback;

    public CallbackAdapter(FingerprintProvider fingerprintProvider, Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        String fingerprint = (String) data;
        if (this.callback != null) {
            this.callback.onSuccess((T) fingerprint);
        }
        // Reporting runs even when no callback was supplied.
        FingerPrintState.reportBiLog(EltaRio.getAppContext(), fingerprint);
    }

    @Override
    public void onFail(Object data) {
        String fingerprint = (String) data;
        if (this.callback != null) {
            this.callback.onFail(fingerprint);
        }
    }
}
