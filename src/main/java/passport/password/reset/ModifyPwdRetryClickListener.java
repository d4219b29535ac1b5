/*
 * Click handler for a ModifyPwdVerifyUI that asks for the code again and then restarts its
 * countdown, in that order.
 */
package passport.password.reset;

import android.view.View;

public class ModifyPwdRetryClickListener implements View.OnClickListener {
    public final ModifyPwdVerifyUI ui;

    public ModifyPwdRetryClickListener(ModifyPwdVerifyUI value) {
        this.ui = value;
    }

    @Override
    public void onClick(View v) {
        ModifyPwdVerifyUI.triggerResend(ui);
        ModifyPwdVerifyUI.restartCountdown(ui);
    }
}
