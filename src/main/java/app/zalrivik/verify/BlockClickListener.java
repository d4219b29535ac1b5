/*
 * Handles a click by sending the modpsd_hiskblock_button pingback and then finishing the
 * fragment's activity. It keeps no state beyond the fragment it was built with.
 */
package app.zalrivik.verify;

import android.view.View;

import passport.pingback.PassportPingback;

public class BlockClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment fragment;

    public BlockClickListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onClick(View view) {
        PassportPingback.sendAltPingback("modpsd_hiskblock_button", "modpsd_noverify");
        // Finishes the whole activity, not only the fragment.
        this.fragment.activity.finish();
    }
}
