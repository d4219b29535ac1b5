/*
 * Turns an ActionListener outcome into VerifyHelper result calls for one ResultCallback. Success
 * calls invokeResultOne with an empty value. Cancel calls invokeResultTwo with two empty strings.
 * Failure passes its code and message through unchanged.
 */
package app.login.verify;

import app.account.callback.ActionListener;

public class AccountForwardCallback implements ActionListener {
    public final ResultCallback listener;
    public final VerifyHelper host;

    @Override
    public void onSuccess() {
        host.invokeResultOne("", listener);
    }

    @Override
    public void onCancel() {
        host.invokeResultTwo("", "", listener);
    }

    @Override
    public void onFailure(String str, String str2) {
        host.invokeResultTwo(str, str2, listener);
    }

    public AccountForwardCallback(VerifyHelper verifyDeviceHelper, ResultCallback resultCallback) {
        this.host = verifyDeviceHelper;
        this.listener = resultCallback;
    }
}
