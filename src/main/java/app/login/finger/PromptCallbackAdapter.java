/*
 * Bridges the API 23 dialog's cancel to the FingerprintResultHandler, which tells the controller's
 * callback. Nothing happens while no result callback is stored.
 */
package app.login.finger;

public class PromptCallbackAdapter implements FingerPromptDialog.CancelListener {
    public final FingerprintDialogApi23 handler;

    public PromptCallbackAdapter(FingerprintDialogApi23 handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel() {
        AuthCallback resultCallback = handler.resultCallback;
        if (resultCallback != null) {
            ((FingerprintResultHandler) resultCallback).notifyCancel();
        }
    }
}
