/*
 * Result callback for a bind request. onResult hides loading and shows the message as an error.
 * onMessage marks the bind as equal to the mobile when the action code is 12, then retries.
 */
package app.zalrivik.verify;

import app.login.verify.ResultCallback;

public class MobileBindListener implements ResultCallback {
    public final PhoneSafetyInspectionFragment fragment;

    public MobileBindListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onResult(String code, String message) {
        this.fragment.activity.hideLoading();
        PhoneSafetyInspectionFragment.showErrorMessage(this.fragment, message);
    }

    @Override
    public void onMessage(String message) {
        // Only action code 12 sets the flag; onRetryClick runs for every action code.
        if (PhoneSafetyInspectionFragment.getActionCode(this.fragment) == 12) {
            PhoneSafetyInspectionFragment.setBindEqualsMobile(this.fragment, true);
        }
        PhoneSafetyInspectionFragment.onRetryClick(this.fragment);
    }
}
