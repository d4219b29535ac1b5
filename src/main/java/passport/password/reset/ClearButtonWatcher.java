/*
 * Reacts to edits of the password field. Each edit recomputes the strength level and meter, swaps
 * the hint for the strength layout while there is text, toggles the top clear control, and updates
 * the passwordValid flag that gates the submit button together with confirmValid.
 */
package passport.password.reset;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.http.request.PassportSignHelper;

public class ClearButtonWatcher implements TextWatcher {
    public final ResetPwdFragment page;

    @Override
    public void afterTextChanged(Editable s) {
        if (null != s && s.length() > 0) {
            page.clearTopButton.setVisibility(View.VISIBLE);
        } else {
            page.clearTopButton.setVisibility(View.GONE);
        }
        if (null == s) {
            return;
        }
        if (s.toString().length() > 0) {
            page.pwdHintView.setVisibility(View.GONE);
            page.strengthLayout.setVisibility(View.VISIBLE);
        } else {
            page.strengthLayout.setVisibility(View.GONE);
            page.pwdHintView.setVisibility(View.VISIBLE);
        }
        // Only the length is checked here, 1 to 20 characters. The character rules run later, in
        // validatePassword, on submit.
        page.passwordValid = s.toString().length() > 0 && s.toString().length() < 21;
        page.submitButton.setEnabled(page.passwordValid
                && page.confirmValid);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    /**
     * This reads etPassword directly rather than the callback's text. pwdLevel is stored on the
     * page, and the success listener later uses it to choose the analytics event.
     */
    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        page.pwdLevel = PassportSignHelper.getPasswordStrength(page.etPassword.getText().toString());
        page.showStrength(page.pwdLevel, true);

        // The extra low-strength tip appears only at level 1. Level 0 and the higher levels hide
        // it but keep its space (INVISIBLE).
        if (page.pwdLevel == 1) {
            page.pwdLevelLowTip.setVisibility(View.VISIBLE);
        } else {
            page.pwdLevelLowTip.setVisibility(View.INVISIBLE);
        }
    }

    public ClearButtonWatcher(ResetPwdFragment page) {
        this.page = page;
    }
}
