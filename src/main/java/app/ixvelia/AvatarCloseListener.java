/*
 * Handles the close button of AvatarEditFragment: finishes the hosting activity through
 * onCloseClick, then sends a close pingback tagged for the avatar page.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class AvatarCloseListener implements View.OnClickListener {
    public final AvatarEditFragment fragment;

    public AvatarCloseListener(AvatarEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AvatarEditFragment.onCloseClick(fragment);
        PassportPingback.sendEmbedAltPingback("psprt_close", "psprt_embed_icon");
    }
}
