/*
 * Asks the verify-code dialog to resend the SMS code when clicked, through the dialog's static
 * resendSms.
 */
package account.settings;

import android.view.View;

/**
 * Click listener for resend button.
 */

public class ResendClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public ResendClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        VerifyCodeDialog.resendSms(dialog);
    }
}
