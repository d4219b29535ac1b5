/*
 * Sends a "lost_pwd" pingback with the event tag given at construction, then opens the owning
 * page's forgot-password page. The pingback goes out before the page switch.
 */
package app.login.qr;

import android.view.View;

import passport.pingback.PassportPingback;

public class LostPwdClickListener implements View.OnClickListener
{
    public final PwdLoginBasePage owner;
    public final String eventTag;

    public LostPwdClickListener(PwdLoginBasePage owner, String eventTag)
    {
        this.owner    = owner;
        this.eventTag = eventTag;
    }

    @Override
    public void onClick(View v)
    {
        PassportPingback.sendAltPingback("lost_pwd", eventTag);
        PwdLoginBasePage.showForgetPwdPage(owner);
    }
}
