/*
 * Keeps the e-mail page's clear and send controls in step with the typed text after each edit.
 */
package passport.password.reset;

import android.text.Editable;
import android.text.TextWatcher;

import app.passport.helper.StringUtils;

public class PasswordWatcher implements TextWatcher {
    private final ModifyPwdEmailFragment page;

    public PasswordWatcher(ModifyPwdEmailFragment page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean enable = false;
        // 8 and 0 are View.GONE and View.VISIBLE, so the clear button shows only while there is
        // text.
        if (s == null || s.length() <= 0) {
            page.clearButton.setVisibility(8);
        } else {
            page.clearButton.setVisibility(0);
        }

        if (s != null) {
            // Send is enabled only for non-empty text that StringUtils.isEmail accepts, so "ab"
            // disables it; a null Editable leaves the button untouched.
            if (!(s.toString().length() != 0 && StringUtils.isEmail(s.toString()))) {
                enable = false;
            } else {
                enable = true;
            }
            page.tvSendEmail.setEnabled(enable);
        }
    }
}
