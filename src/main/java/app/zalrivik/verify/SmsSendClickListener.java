/*
 * Click handler that sends the modpsd_smsverify_button pingback and then calls requestVerify on
 * the fragment.
 */
package app.zalrivik.verify;

import android.view.View;

import passport.pingback.PassportPingback;

public class SmsSendClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment fragment;

    public SmsSendClickListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onClick(View view) {
        // SmsVerifyClickListener sends the same pingback key but calls handleResult instead.
        PassportPingback.sendAltPingback("modpsd_smsverify_button", "modpsd_noverify");
        PhoneSafetyInspectionFragment.requestVerify(this.fragment);
    }
}
