/*
 * Click handler that sends the modpsd_noverify_button pingback and then calls the fragment's
 * onRetryClick, the same retry that MobileBindListener.onMessage uses.
 */
package app.zalrivik.verify;

import android.view.View;

import passport.pingback.PassportPingback;

public class NoVerifyClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment fragment;

    public NoVerifyClickListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onClick(View view) {
        PassportPingback.sendAltPingback("modpsd_noverify_button", "modpsd_noverify");
        PhoneSafetyInspectionFragment.onRetryClick(this.fragment);
    }
}
