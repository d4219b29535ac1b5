/*
 * On click, resets the shared login session's pageState to 0 and opens the phone account page from
 * the stored activity.
 */
package app.account.login.callback;

import android.app.Activity;
import android.view.View;

import app.passport.helper.PassportUtilsKt;
import passport.login.core.LoginSession;

import org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity;

/**
 * Click listener that resets the session page state and opens the phone account page.
 */
public class VerificationPhoneClickListener implements View.OnClickListener {
    public final Activity activity;

    public VerificationPhoneClickListener(VerificationPhoneActivity verificationActivity, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // pageState is set before startPhoneAccount runs, so anything that reads it during the
        // start already sees 0.
        LoginSession.LoginSessionHolder.instance.pageState = 0;
        PassportUtilsKt.startPhoneAccount(activity, 16, null, false, -1);
    }
}
