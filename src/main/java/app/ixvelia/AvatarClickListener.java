/*
 * Handles a tap on the avatar image of AvatarEditFragment by swapping that page for photo
 * selection through onAvatarClick, then sends the icon pingback.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class AvatarClickListener implements View.OnClickListener {
    public final AvatarEditFragment fragment;

    public AvatarClickListener(AvatarEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AvatarEditFragment.onAvatarClick(fragment);
        PassportPingback.sendEmbedAltPingback("psprt_icon", "psprt_embed_icon");
    }
}
