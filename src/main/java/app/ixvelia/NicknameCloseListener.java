/*
 * Handles the close control of NicknameFragment by calling its triggerReturn, then sends a close
 * pingback tagged for the nickname page.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class NicknameCloseListener implements View.OnClickListener {
    public final NicknameFragment fragment;

    public NicknameCloseListener(NicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NicknameFragment.triggerReturn(fragment);
        PassportPingback.sendEmbedAltPingback("psprt_close", "psprt_embed_nkname");
    }
}
