/*
 * Watches the phone input: it shows the clear button only while the text is non-empty, then
 * enables login only when both of the fragment's phone flags are true.
 */
package app.login.panel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text change watcher for the account input field.
 * Enable login button when both account and password are non-empty.
 */
public class AccountTextWatcher implements TextWatcher {
    public final PhoneLoginFragment fragment;

    public AccountTextWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            PhoneLoginFragment.getClearButton(fragment).setVisibility(View.VISIBLE);
        } else {
            PhoneLoginFragment.getClearButton(fragment).setVisibility(View.GONE);
        }

        // Sets no flag itself, so the result depends on flags set elsewhere, such as by
        // PasswordTextWatcher.
        fragment.loginButton.setEnabled(PhoneLoginFragment.isPhoneValid(fragment) && PhoneLoginFragment.isPhoneFormatValid(fragment));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
