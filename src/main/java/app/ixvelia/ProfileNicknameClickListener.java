/*
 * A click on the nickname field only sends a pingback tagged with the host's block; it does
 * nothing else.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class ProfileNicknameClickListener implements View.OnClickListener {

    public final EditNameFragment host;

    public ProfileNicknameClickListener(EditNameFragment host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        PassportPingback.sendEmbedAltPingback("psprt_nkname", host.getPingbackBlock());
    }
}
