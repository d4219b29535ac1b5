/*
 * Receives the account query that the one-key verify link starts. On success it binds the number
 * stored on the fragment and ignores the message it was given. On failure it clears the loading
 * and shows the failure dialog with str2, or the default text when str2 is empty.
 */
package app.account.phonechange;

import app.login.verify.ResultCallback;

public class VerifyCallback implements ResultCallback {
    public final PhoneChangeFragment fragment;

    public VerifyCallback(PhoneChangeFragment phoneChangeFragment) {
        this.fragment = phoneChangeFragment;
    }

    @Override
    public void onMessage(String str) {
        PhoneChangeFragment.callBindPhone(this.fragment, PhoneChangeFragment.activityForVerify(this.fragment), PhoneChangeFragment.getHiddenPhoneNum(this.fragment));
    }

    @Override
    public void onResult(String str, String str2) {
        PhoneChangeFragment.activityForVerifyFailure(this.fragment).hideLoading();
        PhoneChangeFragment.callShowVerifyFailure(this.fragment, str2);
    }
}
