/*
 * Handles the back arrow of PicSelectFragment: routes an empty-string result, unlike the close
 * button's null, through handleResult with the stored fromType, then sends the back pingback.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class PicSelectBackListener implements View.OnClickListener {
    public final PicSelectFragment fragment;

    public PicSelectBackListener(PicSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PicSelectFragment.handleResultOf(fragment, PicSelectFragment.getFromType(fragment), "");
        PassportPingback.sendEmbedAltPingback("psprt_icon_back", "psprt_embed_icon_upload");
    }
}
