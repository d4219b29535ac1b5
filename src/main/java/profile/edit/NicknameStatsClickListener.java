/*
 * Click on the nickname field: sends the psprt_nkname pingback with the page key psprt_nkic,
 * obtained through NameIconFragment.getNickKey, and changes no text.
 */
package profile.edit;

import android.view.View;

import passport.pingback.PassportPingback;

public class NicknameStatsClickListener implements View.OnClickListener {
    public final NameIconFragment fragment;

    public NicknameStatsClickListener(NameIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("psprt_nkname", NameIconFragment.getNickKey(fragment));
    }
}
