/*
 * Closes the guide re-login screen once its dialog goes away: as a dismiss listener it finishes
 * the held activity on every dismissal, whatever caused it.
 */
package app.account.login.callback;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

/**
 * Finishes the GuideReLoginActivity when its dialog is dismissed.
 */
public class GuideReLoginDismissListener implements DialogInterface.OnDismissListener {
    public final GuideReLoginActivity activity;

    public GuideReLoginDismissListener(GuideReLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
