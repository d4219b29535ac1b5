/*
 * Result callback for a status query. Both outcomes end in resetAndDelay, and onMessage first
 * stores the received phone number as the fragment's hidden phone number.
 */
package app.zalrivik.verify;

import app.login.verify.ResultCallback;

public class StatusListener implements ResultCallback {
    public final PhoneSafetyInspectionFragment fragment;

    public StatusListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onResult(String code, String message) {
        PhoneSafetyInspectionFragment.resetAndDelay(this.fragment);
    }

    @Override
    public void onMessage(String phoneNumber) {
        // The number is stored first, then the same reset as in onResult follows.
        PhoneSafetyInspectionFragment.setHiddenPhoneNumber(this.fragment, phoneNumber);
        PhoneSafetyInspectionFragment.resetAndDelay(this.fragment);
    }
}
