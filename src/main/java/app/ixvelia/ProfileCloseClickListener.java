/*
 * A click sends a close pingback tagged with the host's own block name, then calls
 * EditNameFragment.submit on the host.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class ProfileCloseClickListener implements View.OnClickListener {

    public final EditNameFragment host;

    public ProfileCloseClickListener(EditNameFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendEmbedAltPingback("psprt_close", host.getPingbackBlock());
        EditNameFragment.submit(host);
    }
}
