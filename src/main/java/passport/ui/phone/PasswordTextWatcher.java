/*
 * Keeps SetPasswordUI's password controls in step with the text. Strength is recomputed on every
 * change. afterTextChanged toggles the clear button, whether submit is enabled and whether the
 * strength views are visible.
 */
package passport.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.http.request.PassportSignHelper;

public class PasswordTextWatcher implements TextWatcher {

    public final SetPasswordUI fragment;

    public PasswordTextWatcher(SetPasswordUI ui) {
        fragment = ui;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads passwordEdit rather than s. The stored pwdStrength later selects the pingback in
        // SetPasswordCallback.onSuccess.
        fragment.pwdStrength = PassportSignHelper.getPasswordStrength(fragment.passwordEdit.getText().toString());
        //根据密码强度显示强度指示
        fragment.showStrength(fragment.pwdStrength, false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            fragment.deleteImage.setVisibility(View.VISIBLE);
        } else {
            fragment.deleteImage.setVisibility(View.GONE);
        }
        if (s == null) {
            return;
        }

        // Submit is enabled for 1 to 20 characters; for example, 21 characters disable it. The
        // 8-character minimum is enforced only on click.
        boolean isLegalLength = s.toString().length() > 0 && s.toString().length() < 21;
        fragment.submitText.setEnabled(isLegalLength);

        boolean isStrengthVisible = s.toString().length() > 0;
        fragment.setViewsVisible(isStrengthVisible);

    }
}
