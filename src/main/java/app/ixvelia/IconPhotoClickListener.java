/*
 * Photo button handler for PicSelectWithBackFragment: forwards the clicked view's id to the
 * presenter's requestPermission, as the album button does, then sends the photo pingback.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class IconPhotoClickListener implements View.OnClickListener {

    public final PicSelectWithBackFragment owner;

    public IconPhotoClickListener(PicSelectWithBackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PicSelectWithBackFragment.getPresenter(owner).requestPermission(v.getId());
        PassportPingback.sendEmbedAltPingback("psprt_photo", "psprt_embed_icon_upload");
    }
}
