/*
 * Click handler for the prompt dialog's cancel button. It notifies the dialog's cancel listener,
 * cast to PromptCallbackAdapter, and then dismisses the dialog.
 */
package app.login.finger;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final FingerPromptDialog hostDialog;

    @Override
    public void onClick(View v) {
        if (FingerPromptDialog.getCallback(hostDialog) != null) {
            ((PromptCallbackAdapter) FingerPromptDialog.getCallback(hostDialog)).onCancel();
        }
        // Dismissing also runs FingerPromptDialog.onDismiss, which cancels a signal that is still
        // active.
        hostDialog.dismiss();
    }

    public CancelClickListener(FingerPromptDialog dlg) {
        this.hostDialog = dlg;
    }
}
