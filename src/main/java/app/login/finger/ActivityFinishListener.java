/*
 * Closes the host activity of a SoftActivityCallback when a dialog is dismissed, reading the
 * activity from the callback's soft reference at that moment.
 */
package app.login.finger;

import android.content.DialogInterface;

public class ActivityFinishListener implements DialogInterface.OnDismissListener {
    public final SoftActivityCallback host;

    public ActivityFinishListener(SoftActivityCallback host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.activityRef.get().finish();
    }
}
