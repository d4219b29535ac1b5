/*
 * Close-button handler for the gender page: finishes the hosting activity without saving anything,
 * then sends the close pingback for the gender block.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class GenderCloseClickListener implements View.OnClickListener {

    public final GenderSelectFragment owner;

    public GenderCloseClickListener(GenderSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishActivity();
        PassportPingback.sendEmbedAltPingback("psprt_close", "psprt_embed_gend");
    }
}
