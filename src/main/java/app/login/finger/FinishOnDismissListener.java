/*
 * When the dialog closes, shows the finger guide on the activity of the SmsVerifyCallback2 that
 * owns this listener.
 */
package app.login.finger;

import android.content.DialogInterface;

import app.passport.helper.PassportHelper;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final SmsVerifyCallback2 host;

    public FinishOnDismissListener(SmsVerifyCallback2 host2) {
        this.host = host2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PassportHelper.showFingerGuide(this.host.activity);
    }
}
