/*
 * Watches the password input: it shows the delete button only while text is present, sets the
 * phone-valid flag from whether the password is non-empty, and updates login from both flags.
 */
package app.login.panel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text change watcher for the password input field.
 * Enable login button when both account and password are non-empty.
 */
public class PasswordTextWatcher implements TextWatcher {
    public final PhoneLoginFragment fragment;

    public PasswordTextWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            fragment.deleteButton.setVisibility(View.VISIBLE);
        } else {
            fragment.deleteButton.setVisibility(View.GONE);
        }

        // A null Editable hides the button but leaves the flags and the login button unchanged.
        // Example: typing a sets the flag true, and clearing the field sets it false and disables
        // login.
        if (s == null) {
            return;
        }

        PhoneLoginFragment.setPhoneValid(fragment, s.toString().length() != 0);

        fragment.loginButton.setEnabled(PhoneLoginFragment.isPhoneValid(fragment) && PhoneLoginFragment.isPhoneFormatValid(fragment));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
