/*
 * Delivers an asynchronous fingerprint result to the listener carried by a FingerprintRequest,
 * turning success into onSuccess and failure into onFailed with the same string payload.
 */
package device.collect;

import app.ipc.parcel.FingerprintRequest;
import fingerprint.callback.FingerprintCallback;
import passport.helper.FingerPrintCallback;

public class DfpCallbackAdapter implements FingerprintCallback {
    public final FingerprintRequest request;

    public DfpCallbackAdapter(FingerprintModule fingerprintModule, FingerprintRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(Object data) {
        String fingerprint = (String) data;
        // The listener must be a passport FingerPrintCallback for the cast to hold; a null
        // listener means the result is dropped.
        if (this.request.listener != null) {
            ((FingerPrintCallback) this.request.listener).onSuccess(fingerprint);
        }
    }

    @Override
    public void onFail(Object data) {
        String fingerprint = (String) data;
        if (this.request.listener != null) {
            ((FingerPrintCallback) this.request.listener).onFailed(fingerprint);
        }
    }
}
