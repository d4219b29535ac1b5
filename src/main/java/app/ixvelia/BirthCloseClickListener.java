/*
 * Closes the birthday page: a click finishes the activity that hosts the given BirthFragment, then
 * sends a close pingback tagged with the birthday block.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class BirthCloseClickListener implements View.OnClickListener {

    public final BirthFragment fragment;

    public BirthCloseClickListener(BirthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BirthFragment.getActivity(fragment).finish();
        //添加pingback
        PassportPingback.sendEmbedAltPingback("psprt_close", "psprt_embed_bith");
    }
}
