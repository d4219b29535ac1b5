/*
 * Album button handler for PicSelectWithBackFragment: passes the clicked view's id to the
 * presenter's requestPermission, the same call the photo button makes, then sends the album
 * pingback.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class IconAlbumClickListener implements View.OnClickListener {

    public final PicSelectWithBackFragment owner;

    public IconAlbumClickListener(PicSelectWithBackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PicSelectWithBackFragment.getPresenter(owner).requestPermission(v.getId());
        PassportPingback.sendEmbedAltPingback("psprt_album", "psprt_embed_icon_upload");
    }
}
