/*
 * Handles the save button of AvatarEditFragment by uploading the fragment's avatar path; with an
 * empty or null path no upload starts, but the pingback is still sent.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class AvatarSaveListener implements View.OnClickListener {
    public final AvatarEditFragment fragment;

    public AvatarSaveListener(AvatarEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AvatarEditFragment.uploadFileOf(fragment, AvatarEditFragment.getAvatarUrl(fragment));
        PassportPingback.sendEmbedAltPingback("psprt_icon_ok", "psprt_embed_icon");
    }
}
