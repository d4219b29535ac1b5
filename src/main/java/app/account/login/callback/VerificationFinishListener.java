/*
 * Ends the held VerificationPhoneActivity on every dismissal of its dialog, with no condition,
 * unlike VerificationDismissListener, which checks the loading state first.
 */
package app.account.login.callback;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity;

/**
 * Finishes the activity when the verification dialog is dismissed.
 */
public class VerificationFinishListener implements DialogInterface.OnDismissListener {
    public final VerificationPhoneActivity activity;

    public VerificationFinishListener(VerificationPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
