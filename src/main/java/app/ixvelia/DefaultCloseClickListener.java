/*
 * Close-button handler for DefaultInfoFragment: shows the publish hint toast when its conditions
 * hold, finishes the hosting activity, then sends the close pingback for the default-info block.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class DefaultCloseClickListener implements View.OnClickListener {

    public final DefaultInfoFragment fragment;

    public DefaultCloseClickListener(DefaultInfoFragment defaultInfoFragment) {
        this.fragment = defaultInfoFragment;
    }

    @Override
    public void onClick(View v) {
        DefaultInfoFragment.showPublishHintStatic(fragment);
        fragment.finishActivity();
        PassportPingback.sendEmbedAltPingback("psprt_close", "psprt_embed_nkic_close");
    }
}
