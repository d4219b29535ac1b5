/*
 * Handles the album button of PicSelectFragment: passes the tapped view's id to the picker's
 * permission request, then sends the album pingback tagged for the upload page.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class AlbumClickListener implements View.OnClickListener {
    public final PicSelectFragment fragment;

    public AlbumClickListener(PicSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PicSelectFragment.getPresenter(fragment).requestPermission(view.getId());
        PassportPingback.sendEmbedAltPingback("psprt_album", "psprt_embed_icon_upload");
    }
}
