/*
 * Finishes the held MsgDialogActivity when the attached view is clicked; unlike the dialog
 * listener there is no dialog to dismiss, so it only ends the activity.
 */
package app.account.login.callback;

import android.view.View;

import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

/**
 * Click listener that finishes the MsgDialogActivity.
 */
public class MsgDialogFinishClickListener implements View.OnClickListener {
    public final MsgDialogActivity activity;

    public MsgDialogFinishClickListener(MsgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
