/*
 * Finishes the verification activity when its dialog is dismissed, unless the static check
 * VerificationPhoneActivity.isLoadingDismissed returns true for that activity; in that case the
 * dismissal leaves the activity running.
 */
package app.account.login.callback;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity;

/**
 * Handles dismiss events for VerificationPhoneActivity dialogs.
 */
public class VerificationDismissListener implements DialogInterface.OnDismissListener {
    public final VerificationPhoneActivity activity;

    public VerificationDismissListener(VerificationPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!VerificationPhoneActivity.isLoadingDismissed(activity)) {
            activity.finish();
        }
    }
}
