/*
 * Adapts the HTTP layer's Callback to an optional FingerprintCallback for sending an error report.
 * It forwards success or failure to the wrapped callback and logs the outcome either way.
 */
package fingerprint.dns2;

import app.http.Callback;
import e.q.f.a.h.log.LoggerHolder;
import fingerprint.callback.FingerprintCallback;

public final class ErrorReportCallback implements Callback {
    public final FingerprintCallback callback;

    @Override
    public void onError(Exception e) {
        FingerprintCallback fingerprintCallback = this.callback;
        // The wrapped callback may be null, in which case only the log line runs.
        if (fingerprintCallback != null) {
            fingerprintCallback.onFail(e.getMessage());
        }
        LoggerHolder.logger.log("FingerPrintUtils--->", "[ErrorFingerPrintMessage] send failed");
    }

    @Override
    public void onSuccess(Object result) {
        FingerprintCallback fingerprintCallback = this.callback;
        if (fingerprintCallback != null) {
            // The HTTP result is dropped and the wrapped callback always receives null, so a
            // DeleteFileCallback here removes its file.
            fingerprintCallback.onSuccess(null);
        }
        LoggerHolder.logger.log("FingerPrintUtils--->", "[ErrorFingerPrintMessage] send successfully");
    }

    public ErrorReportCallback(FingerprintCallback callback) {
        this.callback = callback;
    }
}
