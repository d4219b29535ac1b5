/*
 * Closes the message dialog and its host together: on a click of any button, whatever the which
 * value, it dismisses the dialog and then finishes the MsgDialogActivity held since construction.
 */
package app.account.login.callback;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

/**
 * Dialog click listener that dismisses the dialog and finishes the MsgDialogActivity.
 */
public class MsgDialogDismissClickListener implements DialogInterface.OnClickListener {
    public final MsgDialogActivity activity;

    public MsgDialogDismissClickListener(MsgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
