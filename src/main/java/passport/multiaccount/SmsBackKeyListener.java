/*
 * Makes the back key close the SMS dialog through SmsVerifyDialog.close, which dismisses it and
 * also finishes the hosting activity; returning true consumes the key, while other keys pass
 * through.
 */
package passport.multiaccount;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class SmsBackKeyListener implements DialogInterface.OnKeyListener {
    public final SmsVerifyDialog dialog;

    public SmsBackKeyListener(SmsVerifyDialog smsVerifyDialog) {
        this.dialog = smsVerifyDialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is the back key
        if (i != 4) {
            return false;
        }
        SmsVerifyDialog.close(this.dialog);
        return true;
    }
}
