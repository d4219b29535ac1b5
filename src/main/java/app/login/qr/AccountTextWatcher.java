/*
 * Reacts to edits of an account field on the password login page. It refreshes the clear button
 * and enables the login button only when the page's login flag and its input check both pass. Text
 * without a '*' is stored as the shared session key and clears that session's SMS-verified flag,
 * so masked text never replaces the stored key.
 */
package app.login.qr;

import passport.login.LoginSession;
import android.text.Editable;
import android.text.TextWatcher;


public class AccountTextWatcher implements TextWatcher
{
    public final PwdLoginBasePage owner;

    public AccountTextWatcher(PwdLoginBasePage owner)
    {
        this.owner = owner;
    }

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
        owner.updateClearPhoneButton(s);
        owner.loginButton.setEnabled(
            owner.loginEnabled && owner.isInputValid());
        if (!String.valueOf(s).contains("*"))
        {
            LoginSession.InstanceHolder.instance.sessionKey = String.valueOf(s);
            LoginSession.InstanceHolder.instance.smsVerified = false;
        }
    }
}
