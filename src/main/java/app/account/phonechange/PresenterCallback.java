/*
 * Receives the carrier-number lookup started in PhoneChangeFragment.onViewCreated. A delivered
 * number is stored on the fragment, for a later one-key retry, and bound at once. A failure clears
 * the loading and falls back to manual verification.
 */
package app.account.phonechange;

import app.login.verify.ResultCallback;

public class PresenterCallback implements ResultCallback {
    public final PhoneChangeFragment fragment;

    public PresenterCallback(PhoneChangeFragment phoneChangeFragment) {
        this.fragment = phoneChangeFragment;
    }

    @Override
    public void onMessage(String str) {
        PhoneChangeFragment.setHiddenPhoneNum(this.fragment, str);
        PhoneChangeFragment.callBindPhone(this.fragment, PhoneChangeFragment.activityForBind(this.fragment), str);
    }

    @Override
    public void onResult(String str, String str2) {
        PhoneChangeFragment.activityForPrefetchFailure(this.fragment).hideLoading();
        PhoneChangeFragment.callShowNormalVerify(this.fragment);
    }
}
