/*
 * Click handler that only sends a cancel pingback, tagged with the source string given at
 * construction.
 */
package app.login.panel;

import android.view.View;

import passport.pingback.PassportPingback;

public class CancelClickListener implements View.OnClickListener {

    /**
     * Sent as the pingback's second argument on every click.
     */
    public final String source;

    public CancelClickListener(AbstractPhoneLoginFragment owner, String source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("psprt_cncl", source);
    }
}
