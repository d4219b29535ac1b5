/*
 * Click handler that sends a pingback and then passes the verify type fixed at construction to the
 * fragment's handleResult.
 */
package app.zalrivik.verify;

import android.view.View;

import passport.pingback.PassportPingback;

public class SmsVerifyClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment fragment;
    /**
     * Set when the listener is built, so every click passes the same value.
     */
    public final int verifyType;

    public SmsVerifyClickListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment, int verifyType) {
        this.fragment = phoneSafetyInspectionFragment;
        this.verifyType = verifyType;
    }

    @Override
    public void onClick(View view) {
        PassportPingback.sendAltPingback("modpsd_smsverify_button", "modpsd_noverify");
        PhoneSafetyInspectionFragment.handleResult(this.fragment, this.verifyType);
    }
}
