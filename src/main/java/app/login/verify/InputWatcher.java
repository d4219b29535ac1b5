/*
 * Keeps the set-password page in step with the password field. On each change it stores the
 * strength score in SetPasswordUI.strength and redraws the meter. After the edit it toggles the
 * clear button, the submit button and the strength layout by text length.
 */
package app.login.verify;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import app.http.request.PassportSignHelper;

/**
 * 密码编辑框内文本监听器
 */
public class InputWatcher implements TextWatcher {
    public final SetPasswordUI owner;

    public InputWatcher(SetPasswordUI callback) {
        this.owner = callback;

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The score is kept on the page because SetPasswordCallback later reads it to choose the
        // weak, medium or strong event.
        owner.strength = PassportSignHelper.getPasswordStrength(owner.passwordInput.getText().toString());
        owner.forwardState(owner.strength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
        if (s == null) {
            return;
        }
        // Submit is enabled only for 1 to 20 characters, so 21 characters disables it; the
        // 8-character minimum is checked only on click.
        boolean usable = s.toString().length() > 0 && s.toString().length() < 21;
        owner.submitButton.setEnabled(usable);
        if (s.toString().length() > 0) {
            owner.strengthLayout.setVisibility(View.VISIBLE);
        } else {
            owner.strengthLayout.setVisibility(View.INVISIBLE);
        }
    }
}
