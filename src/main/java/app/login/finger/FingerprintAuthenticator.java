/*
 * Common contract that FingerprintController uses to start either the API 28 biometric prompt or
 * the API 23 fingerprint dialog.
 */
package app.login.finger;

import android.os.CancellationSignal;
import android.support.annotation.NonNull;

public interface FingerprintAuthenticator {
    /**
     * Starts the fingerprint auth process.
     */
    void authenticate(@NonNull CancellationSignal cancelSignal, @NonNull AuthCallback callback);

}
