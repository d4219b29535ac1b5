/*
 * Finishes the activity held by its LoginFinishCallback once the attached dialog is dismissed,
 * however it was closed.
 */
package app.login.verify;

import android.content.DialogInterface;

public class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    public final LoginFinishCallback owner;

    public ExitOnDismissListener(LoginFinishCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }
}
