/*
 * On tap, opens the forgot-password page through the page's static helper. This is the same target
 * as LostPwdClickListener, but without its pingback.
 */
package app.login.qr;

import android.view.View;

public class LoginRetryClickListener implements View.OnClickListener
{
    public final PwdLoginBasePage owner;

    public LoginRetryClickListener(PwdLoginBasePage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        PwdLoginBasePage.showForgetPwdPage(owner);
    }
}
