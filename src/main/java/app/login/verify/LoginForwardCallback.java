/*
 * Forwards an ActionListener outcome to VerifyHelper for one ResultCallback, as
 * AccountForwardCallback does. Success becomes invokeResultOne with an empty string. Cancel
 * becomes invokeResultTwo with two empty strings. Failure becomes invokeResultTwo with the
 * received code and message.
 */
package app.login.verify;

import app.account.callback.ActionListener;

public class LoginForwardCallback implements ActionListener {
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

    public LoginForwardCallback(VerifyHelper verifyDeviceHelper, ResultCallback resultCallback) {
        this.host = verifyDeviceHelper;
        this.listener = resultCallback;
    }
}
