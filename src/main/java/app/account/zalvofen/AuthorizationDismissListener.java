/*
 * Finishes the authorization activity whenever the dialog it is attached to is dismissed, by any
 * means.
 */
package app.account.zalvofen;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

public class AuthorizationDismissListener implements DialogInterface.OnDismissListener {
    public final AuthorizationActivity activity;

    public AuthorizationDismissListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
