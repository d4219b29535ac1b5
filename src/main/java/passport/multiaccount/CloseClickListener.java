/*
 * Routes a tap on the SMS dialog's close view to SmsVerifyDialog.close, which dismisses the dialog
 * and finishes the hosting activity.
 */
package passport.multiaccount;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final SmsVerifyDialog dialog;

    public CloseClickListener(SmsVerifyDialog smsVerifyDialog) {
        this.dialog = smsVerifyDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SmsVerifyDialog.close(this.dialog);
    }
}
