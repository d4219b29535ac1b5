/*
 * Spinner progress listener that drives a LoadingDialog: it updates the shown message and, on a
 * forced finish, schedules the dialog's dismissal.
 */
package ui.dialog;

import app.progress.SpinnerDrawable;
import passport.helper.PassportUtils;

public class LoadingCallback implements SpinnerDrawable.ProgressListener {
    public final String text;
    public final LoadingDialog dialog;
    public final SpinnerDrawable.ProgressListener next;

    public LoadingCallback(LoadingDialog loadingDialog, String message, SpinnerDrawable.ProgressListener progressListener) {
        dialog = loadingDialog;
        text = message;
        next = progressListener;
    }

    @Override
    public void onProgress(int percent, int state, boolean force) {
        // Only values 1 and 2 of the first argument are handled; e.g. (1, 1, false) sets the text,
        // and (2, 2, true) dismisses the dialog after 800 ms.
        if (percent == 1 || percent == 2) {
            if (state == 1) {
                if (!PassportUtils.isEmptyOrNull(text)) {
                    dialog.updateMessage(text);
                }
            }
            if (force && state == 2) {
                dialog.handler.postDelayed(new DismissRunnable(this), 800L);
            }
        }
    }
}
