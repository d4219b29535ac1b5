/*
 * Runs when the prefetch countdown ends. If no prefetch result has been handled yet, it gives up
 * on the prefetch: it sends a pingback, hides the loader and moves to the SMS login page or the
 * login page, depending on isLoginSms.
 */
package app.passport.test.listener;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import passport.helper.LogUtil;
import passport.pingback.PassportPingback;
import passport.countdown.PhoneCountDownTimer;

public class PrefetchTimeoutListener implements PhoneCountDownTimer.CountDownListener {
    private final PhoneAccountActivity activity;
    private final boolean isLoginSms;

    public PrefetchTimeoutListener(PhoneAccountActivity activity, boolean isLoginSms) {
        this.activity = activity;
        this.isLoginSms = isLoginSms;
    }

    @Override
    public void onCountdownFinished() {
        // Set unconditionally before the check, so PrefetchPhoneCallback ignores any prefetch
        // result that arrives after this point.
        PhoneAccountActivity.setFingerChecked(activity, true);
        if (!PhoneAccountActivity.isFlagged(activity)) {
            PassportPingback.sendSimpleAltPingback("quick_getphoneex");
            PhoneAccountActivity.getPageLoading(activity).setVisibility(View.GONE);
            LogUtil.log("AccountBaseActivity", "prefetch phone is over 2s");
            if (isLoginSms) {
                activity.selectPage(AccountPageId.LOGIN_SMS.ordinal());
            } else {
                PhoneAccountActivity.goToLoginPageFor(activity);
            }
        }
    }
}
