package app.passport.test.listener;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.video.module.icommunication.Callback;

import passport.helper.LogUtil;

/**
 * Whichever of fail or success acts first sets the done flag, so every later call does nothing.
 */
public class PrefetchPhoneCallback extends Callback<Object> {
    private final PhoneAccountActivity activity;
    private final long startTime;
    private final boolean isRegisterFlow;

    public PrefetchPhoneCallback(PhoneAccountActivity activity, long startTime, boolean isRegisterFlow) {
        this.activity = activity;
        this.startTime = startTime;
        this.isRegisterFlow = isRegisterFlow;
    }

    @Override
    public void onFail(Object o) {
        if (!PhoneAccountActivity.isPrefetchDone(activity)) {
            PhoneAccountActivity.setPrefetchDone(activity, true);
            // Milliseconds since startTime; a start of 1000 and a now of 1850 logs 850.
            long time = System.currentTimeMillis() - startTime;
            LogUtil.logFormat("AccountBaseActivity", "prefetch phone fail time is %d", time);
            PhoneAccountActivity.getPrefetchView(activity).setVisibility(View.GONE);
            if (isRegisterFlow) {
                // The register flow goes straight to the register page; otherwise the default page
                // is shown.
                activity.gotoPage(AccountPageId.REGISTER.ordinal());
            } else {
                PhoneAccountActivity.showDefaultPage(activity);
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // A non-String result is ignored and leaves the flag unset, so a later fail can still act.
        if (!PhoneAccountActivity.isPrefetchDone(activity) && o instanceof String) {
            PhoneAccountActivity.setPrefetchDone(activity, true);
            long time = System.currentTimeMillis() - startTime;
            LogUtil.logFormat("AccountBaseActivity", "prefetch phone success time is %d", time);
            PhoneAccountActivity.getPrefetchView(activity).setVisibility(View.GONE);
            PhoneAccountActivity.goToPrefetchPage(activity, isRegisterFlow);
        }
    }
}
