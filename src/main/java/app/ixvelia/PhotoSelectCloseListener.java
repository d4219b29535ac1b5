/*
 * Handles the close button of PicSelectWithBackFragment: routes a null result through handleResult
 * with the stored fromType, which reopens the source page without a value or finishes the
 * activity.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class PhotoSelectCloseListener implements View.OnClickListener {
    public final PicSelectWithBackFragment fragment;

    public PhotoSelectCloseListener(PicSelectWithBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PicSelectWithBackFragment.handleResultOf(fragment, PicSelectWithBackFragment.getFromType(fragment), null);
        PassportPingback.sendEmbedAltPingback("psprt_close", "psprt_embed_icon_upload");
    }
}
