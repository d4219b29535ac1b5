/*
 * Switches the password field between visible and masked text when the checkbox changes. It sends
 * an event only when visibility is turned on, and it saves the choice for the next time
 * SetPasswordUI opens.
 */
package app.login.verify;

import android.text.InputType;
import android.widget.CompoundButton;
import app.passport.helper.PassportUtilsKt;
import passport.pingback.PassportPingback;

/**
 * 显示密码监听器
 */
public class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    public final SetPasswordUI owner;

    public ShowPasswordListener(SetPasswordUI parent) {
        this.owner = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PassportPingback.sendAltPingback("psprt_swvisi", owner.getPageName());
            owner.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            owner.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type can reset the selection, so the cursor is moved back to the end
        // of the text.
        owner.passwordInput.setSelection(owner.passwordInput.length());
        PassportUtilsKt.setWordInputShow(isChecked);
    }
}
