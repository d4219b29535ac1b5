/*
 * Submit handler for ModifyPwdPhoneUI that logs a get_sms pingback. When the user-info value is 1,
 * it hides the keyboard and opens the inspect-safe page. For any other value it requests the SMS
 * code directly.
 */
package passport.password.reset;

import android.view.View;

import app.account.callback.PassportManager;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class SendSmsClickListener implements View.OnClickListener {
    public final ModifyPwdPhoneUI phoneUi;

    public SendSmsClickListener(ModifyPwdPhoneUI ui) {
        phoneUi = ui;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("get_sms", phoneUi.getPageName());
        if (PassportManager.getInstance().getUserInfo().value == 1) {
            // The keyboard is hidden only on the inspect-safe path, before the page switch.
            PassportUtils.hideKeyboard(phoneUi.phoneEditText);
            ModifyPwdPhoneUI.openInspectSafePage(phoneUi);
        } else {
            ModifyPwdPhoneUI.requestSmsCode(phoneUi);
        }
    }
}
