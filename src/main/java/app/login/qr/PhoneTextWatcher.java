/*
 * Tracks edits of the watched field on the password page. It shows the clear button while text is
 * present and hides it otherwise. It stores whether the field is non-empty as the page's login
 * flag, then enables the login button only when that flag and the page's input check both pass.
 */
package app.login.qr;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class PhoneTextWatcher implements TextWatcher
{
    public final PwdLoginBasePage owner;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (s != null && s.length() > 0)
        {
            owner.clearPwdButton.setVisibility(View.VISIBLE);
        } else
        {
            owner.clearPwdButton.setVisibility(View.GONE);
        }
        // Null text hides the button but leaves the login flag and the login button unchanged.
        if (s == null) return;
        owner.loginEnabled = s.toString().length() != 0;
        owner.loginButton.setEnabled(owner.loginEnabled && owner.isInputValid());
    }

    public PhoneTextWatcher(PwdLoginBasePage owner)
    {
        this.owner = owner;
    }
}
