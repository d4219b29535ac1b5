/*
 * Sends the nickname pingback on each tap and does nothing else with the view or any fragment.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class NicknameClickListener implements View.OnClickListener {
    public NicknameClickListener(NicknameFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        PassportPingback.sendEmbedAltPingback("psprt_nkname", "psprt_embed_nkname");
    }
}
