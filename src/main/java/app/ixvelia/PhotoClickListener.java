/*
 * Handles the photo button of PicSelectFragment: passes the tapped view's id to the picker's
 * permission request, the only input that differs from the album button's call, then sends a
 * pingback.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class PhotoClickListener implements View.OnClickListener {
    public final PicSelectFragment fragment;

    public PhotoClickListener(PicSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PicSelectFragment.getPresenter(fragment).requestPermission(view.getId());
        PassportPingback.sendEmbedAltPingback("psprt_photo", "psprt_embed_icon_upload");
    }
}
