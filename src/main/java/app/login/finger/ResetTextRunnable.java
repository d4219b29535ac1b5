/*
 * Posted by FingerPromptDialog.showStatus 300 ms after an error message, to return the status line
 * to empty grey text.
 */
package app.login.finger;

import passport.helper.PassportUtils;

public class ResetTextRunnable implements Runnable {
    public final FingerPromptDialog dialog;

    public ResetTextRunnable(FingerPromptDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void run() {
        // Does nothing once the fragment is no longer added to its activity.
        if (!dialog.isAdded())
            return;
        FingerPromptDialog.getStatusView(dialog).setTextColor(PassportUtils.parseColorOrZero(FingerPromptDialog.getState(dialog).colorTextGray));
        FingerPromptDialog.getStatusView(dialog).setText("");
    }
}
