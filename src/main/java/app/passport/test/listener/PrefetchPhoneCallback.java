/*
 * Handles the result of a phone-number prefetch on the account screen, in a race with
 * PrefetchTimeoutListener through two flags held on the PhoneAccountActivity. The timeout sets the
 * finger-checked flag, and this callback sets the flagged flag, which the timeout reads. Whichever
 * side acts first hides the page loader and picks the next page. This callback also logs how long
 * the prefetch took.
 */
package app.passport.test.listener;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.video.module.icommunication.Callback;

import passport.helper.LogUtil;

/**
 * Acts only while the prefetch timeout has not fired, and sets the done flag so the timeout then
 * does nothing.
 */
public class PrefetchPhoneCallback extends Callback<Object> {
    private final PhoneAccountActivity activity;
    /**
     * Subtracted from System.currentTimeMillis() to log the prefetch duration in milliseconds; for
     * example, a start of 1000 and a result at 1350 log 350.
     */
    private final long startTime;
    /**
     * Steers the next page: on failure it picks the register page over the login page, and on
     * success it is passed on to handleMobileLoginFor.
     */
    private final boolean isRegisterFlow;

    public PrefetchPhoneCallback(PhoneAccountActivity activity, long startTime, boolean isRegisterFlow) {
        this.activity = activity;
        this.startTime = startTime;
        this.isRegisterFlow = isRegisterFlow;
    }

    @Override
    public void onFail(Object o) {
        if (!PhoneAccountActivity.isFingerChecked(activity)) {
            PhoneAccountActivity.setFlagged(activity, true);
            long time = System.currentTimeMillis() - startTime;
            LogUtil.logFormat("AccountBaseActivity", "prefetch phone fail time is %d", time);
            PhoneAccountActivity.getPageLoading(activity).setVisibility(View.GONE);
            if (isRegisterFlow) {
                // The page is chosen by the enum's ordinal, so reordering AccountPageId changes
                // which page opens.
                activity.selectPage(AccountPageId.REGISTER.ordinal());
            } else {
                PhoneAccountActivity.goToLoginPageFor(activity);
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // A success whose payload is not a String is ignored completely and does not set the
        // flagged flag, so the timeout can still take over later.
        if (!PhoneAccountActivity.isFingerChecked(activity) && o instanceof String) {
            PhoneAccountActivity.setFlagged(activity, true);
            long time = System.currentTimeMillis() - startTime;
            LogUtil.logFormat("AccountBaseActivity", "prefetch phone success time is %d", time);
            PhoneAccountActivity.getPageLoading(activity).setVisibility(View.GONE);
            PhoneAccountActivity.handleMobileLoginFor(activity, isRegisterFlow);
        }
    }
}
