/*
 * On tap, only calls the page's finishActivity, with no pingback, unlike the cancel and
 * change-password listeners.
 */
package app.login.qr;

import android.view.View;

public class CoAttackRetryClickListener implements View.OnClickListener
{
    public final PwdLoginBasePage owner;

    public CoAttackRetryClickListener(PwdLoginBasePage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.finishActivity();
    }
}
