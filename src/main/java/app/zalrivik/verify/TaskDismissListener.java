/*
 * Dismiss listener given to InspectCallback's failure dialogs. Closing such a dialog by any route
 * finishes the fragment's activity.
 */
package app.zalrivik.verify;

import android.content.DialogInterface;

public class TaskDismissListener implements DialogInterface.OnDismissListener {
    public final InspectCallback owner;

    public TaskDismissListener(InspectCallback inspectCallback) {
        this.owner = inspectCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.fragment.activity.finish();
    }
}
