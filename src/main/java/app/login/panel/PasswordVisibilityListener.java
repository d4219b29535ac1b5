/*
 * Toggle handler that shows or hides the owner's password field. When checked it sends a pingback
 * and switches the input type to visible-password text; when unchecked it switches back to the
 * masked password type. In both cases the cursor moves to the end, and the choice is stored
 * through PassportUtilsKt.setWordInputShow.
 */
package app.login.panel;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.passport.helper.PassportUtilsKt;
import passport.pingback.PassportPingback;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final AbstractPhoneLoginFragment owner;

    public PasswordVisibilityListener(AbstractPhoneLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PassportPingback.sendAltPingback("psprt_swvisi",
                    owner.getPageName());
            owner.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            owner.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        EditText passwordInput = owner.passwordInput;
        // Puts the cursor after the last character once the input type has changed.
        passwordInput.setSelection(passwordInput.length());
        PassportUtilsKt.setWordInputShow(isChecked);
    }
}
