/*
 * Handles the Back key on the fingerprint prompt dialog. It notifies the dialog's cancel listener,
 * if one is set, and dismisses the dialog instead of running the default back handling.
 */
package app.login.finger;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final FingerPromptDialog hostDialog;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The listener is cast to PromptCallbackAdapter, so the dialog's callback must be of
            // that type.
            if (FingerPromptDialog.getCallback(hostDialog) != null) {
                ((PromptCallbackAdapter) FingerPromptDialog.getCallback(hostDialog)).onCancel();
            }
            hostDialog.dismiss();
            // Returning true consumes the Back key; every other key returns false and keeps its
            // default handling.
            return true;
        }
        return false;
    }

    public BackKeyListener(FingerPromptDialog dlg) {
        this.hostDialog = dlg;
    }
}
