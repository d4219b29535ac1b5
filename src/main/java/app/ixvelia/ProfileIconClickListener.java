/*
 * A click removes the host fragment before launching PicSelectWithBackFragment with the host's
 * activity and 1000, then sends the icon pingback.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class ProfileIconClickListener implements View.OnClickListener {

    public final EditNameFragment host;

    public ProfileIconClickListener(EditNameFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.removeFragment();
        PicSelectWithBackFragment.launch(EditNameFragment.getActivityForIcon(host), 1000);
        PassportPingback.sendEmbedAltPingback("psprt_icon", host.getPingbackBlock());
    }
}
