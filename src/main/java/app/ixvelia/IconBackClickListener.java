/*
 * Back button handler for PicSelectWithBackFragment: hands the fragment's from type and an empty
 * result string to handleResultOf, then sends the icon-back pingback for the upload block.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class IconBackClickListener implements View.OnClickListener {

    public final PicSelectWithBackFragment owner;

    public IconBackClickListener(PicSelectWithBackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int fromType = PicSelectWithBackFragment.getFromType(owner);
        PicSelectWithBackFragment.handleResultOf(owner, fromType, "");
        PassportPingback.sendEmbedAltPingback("psprt_icon_back", "psprt_embed_icon_upload");
    }
}
