package app.login.qr;

import android.text.Editable;
import android.text.TextWatcher;

import app.login.base.core.model.PhoneSession;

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
        PwdLoginBasePage.forwardClearPhoneButton(owner, s);
        // Login stays disabled unless both the login flag and the phone check hold.
        PwdLoginBasePage.getLoginButton(owner).setEnabled(
            PwdLoginBasePage.isLoginEnabled(owner) && PwdLoginBasePage.checkPhoneValid(owner));
        // Text with "*" is the masked pre-fill, so the session key is kept. Typed text replaces
        // the key and marks the session as not SMS-verified.
        if (!String.valueOf(s).contains("*"))
        {
            PhoneSession.Holder.instance.sessionKey = String.valueOf(s);
            PhoneSession.Holder.instance.smsVerified = false;
        }
    }
}
