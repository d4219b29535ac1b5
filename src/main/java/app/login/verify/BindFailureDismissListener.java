/*
 * Finishes the BindLoginCallback's activity once its failure dialog is dismissed, so the screen
 * closes only after the message has been shown.
 */
package app.login.verify;

import android.content.DialogInterface;

public class BindFailureDismissListener implements DialogInterface.OnDismissListener {
    public final BindLoginCallback owner;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.activity.finish();
    }

    public BindFailureDismissListener(BindLoginCallback bindLoginCallback) {
        this.owner = bindLoginCallback;
    }
}
