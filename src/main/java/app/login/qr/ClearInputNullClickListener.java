/*
 * On tap, clears the page's phone field by setting its text to null, which a text view shows as
 * empty.
 */
package app.login.qr;

import android.view.View;

public class ClearInputNullClickListener implements View.OnClickListener
{
    public final PwdLoginBasePage owner;

    public ClearInputNullClickListener(PwdLoginBasePage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.phoneEditText.setText(null);
    }
}
