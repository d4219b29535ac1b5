/*
 * Handles the close button of PicSelectFragment: routes a null result through handleResult with
 * the stored fromType, returning to the source page or finishing the activity, then sends a
 * pingback.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class PicSelectCloseListener implements View.OnClickListener {
    public final PicSelectFragment fragment;

    public PicSelectCloseListener(PicSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PicSelectFragment.handleResultOf(fragment, PicSelectFragment.getFromType(fragment), null);
        PassportPingback.sendEmbedAltPingback("psprt_close", "psprt_embed_icon_upload");
    }
}
