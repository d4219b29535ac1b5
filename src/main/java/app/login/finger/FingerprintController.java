/*
 * Chooses and starts a fingerprint authenticator and relays its outcome to a FingerprintCallback.
 * create stores the auth mode and the callback. startAuth builds a BiometricPromptApi28 on API 28
 * and up, or a FingerprintDialogApi23 on API 23 to 27, wraps this controller in a
 * FingerprintResultHandler and starts authentication with a fresh CancellationSignal. The result
 * handler and the cancel listeners call back through the notify methods, and each of those does
 * nothing when the callback is null.
 */
package app.login.finger;

import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Controls the fingerprint auth process
 */

public class FingerprintController {
    /**
     * FingerprintResultHandler branches on this value: mode 0 takes the key-export path, and every
     * other value takes the signing path.
     */
    public int authMode;


    public interface FingerprintCallback {
        void onError();

        void onCancel();

        void onFallback();

        void onResult(String publicKey, String uafResponse);
    }

    public FingerprintCallback callback;

    /**
     * Creates a controller for the given auth mode
     */
    public static FingerprintController create(int authMode, FingerprintCallback callback) {
        FingerprintController instance = new FingerprintController();
        instance.authMode = authMode;
        instance.callback = callback;
        return instance;
    }

    public void startAuth(Activity activity) {
        FingerprintAuthenticator authenticator = null;
        boolean permitSdk28Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        boolean permitSdk23Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (permitSdk28Plus) {
            authenticator = new BiometricPromptApi28(activity);
        } else if (permitSdk23Plus) {
            authenticator = new FingerprintDialogApi23(activity);
        }
        FingerprintResultHandler resultHandler = new FingerprintResultHandler(this);
        authenticator.authenticate(new CancellationSignal(), resultHandler);
    }

    /**
     * Static bridge used by FingerprintCancelListener. The callback is passed in, so the caller
     * decides which callback is told.
     */
    public static void cancelCallback(FingerprintController owner, FingerprintCallback callback) {
        owner.notifyCancel(callback);
    }

    public final void notifyCancel(FingerprintCallback host) {
        if (host != null) {
            host.onCancel();
        }
    }

    public final void notifyResult(FingerprintCallback host, String publicKey, String uafResponse) {
        if (host != null) {
            host.onResult(publicKey, uafResponse);
        }
    }

    public final void notifyError(FingerprintCallback host) {
        if (host != null) {
            host.onError();
        }
    }

    public final void notifyFallback(FingerprintCallback host) {
        if (host != null) {
            host.onFallback();
        }
    }

}
