/*
 * Finishes the activity held by a BindPhoneCallback when its dialog is dismissed;
 * BindPhoneCallback attaches it only for failure code P00183.
 */
package app.login.verify;

import android.content.DialogInterface;

public class BindDismissListener implements DialogInterface.OnDismissListener {
    public final BindPhoneCallback bindCallback;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        bindCallback.activity.finish();
    }

    public BindDismissListener(BindPhoneCallback bindSuccessCallback) {
        this.bindCallback = bindSuccessCallback;
    }
}
