/*
 * A click sends a pingback tagged with the host's block, then calls EditNameFragment.lockSave on
 * the host.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class ProfileQqClickListener implements View.OnClickListener {

    public final EditNameFragment host;

    public ProfileQqClickListener(EditNameFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendEmbedAltPingback("psprt_nkic_qq", host.getPingbackBlock());
        EditNameFragment.lockSave(host);
    }
}
