/*
 * Handles the first choice of VerifyPhoneFragment's appeal dialog. When PassportHelper reports
 * that appeal is enabled, it sends the transition action and stops. Otherwise it logs a
 * go-to-feedback event and opens customer service on the hosting activity through the session data
 * store, cast to PassportUiHandler.
 */
package app.account.phoneverify;

import android.view.View;

import passport.pingback.PassportPingback;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import app.login.prefetch.PassportHelper;

public class FeedbackClickListener implements View.OnClickListener {
    public final VerifyPhoneFragment fragment;

    public FeedbackClickListener(VerifyPhoneFragment verifyPhoneFragment) {
        this.fragment = verifyPhoneFragment;
    }

    @Override
    public void onClick(View view) {
        if (PassportHelper.isAppealEnabled()) {
            PassportHelper.sendTransitionAction();
            return;
        }
        PassportPingback.sendAltPingback("psprt_go2feedback", this.fragment.getPageName());
        ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(VerifyPhoneFragment.activityForFeedback(this.fragment));
    }
}
