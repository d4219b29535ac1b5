/*
 * On tap, empties the page's password field by setting its text to an empty string through the
 * page's static accessor.
 */
package app.login.qr;

import android.view.View;

public class ClearInputClickListener implements View.OnClickListener
{
    public final PwdLoginBasePage owner;

    public ClearInputClickListener(PwdLoginBasePage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        PwdLoginBasePage.getPwdEditText(owner).setText("");
    }
}
