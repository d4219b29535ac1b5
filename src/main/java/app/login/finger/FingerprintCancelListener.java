/*
 * Handles clicks for a BiometricPromptApi28 owner. When a result callback is set, it passes a
 * cancel through the FingerprintResultHandler to the controller's FingerprintCallback, and it then
 * cancels the owner's CancellationSignal.
 */
package app.login.finger;

import android.content.DialogInterface;

/**
 * 指纹取消
 */
public class FingerprintCancelListener implements DialogInterface.OnClickListener {
    public final BiometricPromptApi28 owner;

    public FingerprintCancelListener(BiometricPromptApi28 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AuthCallback callback = owner.callback;
        if (callback != null) {
            // The cast holds because FingerprintController.startAuth passes a
            // FingerprintResultHandler as the callback.
            FingerprintController controller = ((FingerprintResultHandler) callback).owner;
            FingerprintController.cancelCallback(controller, controller.callback);
        }
        owner.cancelSignal.cancel();
    }
}
