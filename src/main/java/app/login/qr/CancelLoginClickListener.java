/*
 * Each tap sends a "psprt_cncl" pingback tagged with the event tag given at construction and takes
 * no other action.
 */
package app.login.qr;

import android.view.View;

import passport.pingback.PassportPingback;

public class CancelLoginClickListener implements View.OnClickListener
{
    public final String eventTag;

    public CancelLoginClickListener(PwdLoginBasePage owner, String eventTag)
    {
        this.eventTag = eventTag;
    }

    @Override
    public void onClick(View v)
    {
        PassportPingback.sendAltPingback("psprt_cncl", eventTag);
    }
}
