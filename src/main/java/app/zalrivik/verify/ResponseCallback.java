/*
 * Handles the reply of the verify-center init that VerifyCallback starts for codes P00223 or
 * G00000. Every path, errors included, ends in PassportHelper.openVerifyPage with the host, token,
 * account, SessionHelper user icon, flow type and callback. An A00000 reply first hides loading,
 * stores the address info, sets the PassportManager area code and clears the session key.
 */
package app.zalrivik.verify;

import account.ui.base.AnimationAwareActivity;
import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.PassportHelper;
import config.AddressInfo;
import config.CheckEnvResult;
import passport.login.core.LoginSession;

public final class ResponseCallback implements HttpCallback<AddressInfo> {
    public final ActionCallback callback;
    public final String account;
    /**
     * Forwarded unchanged to openVerifyPage.
     */
    public final int flowType;
    public final AnimationAwareActivity host;
    public final String token;

    public ResponseCallback(AnimationAwareActivity host, String token, String account, int flowType, ActionCallback callback) {
        this.host = host;
        this.token = token;
        this.account = account;
        this.flowType = flowType;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        // Unlike DeviceResponseCallback, an error shows no dialog and hides no loading; the verify
        // page opens anyway.
        PassportHelper.openVerifyPage(this.host, this.token, this.account, SessionHelper.getUserIcon(), this.flowType, this.callback);
    }

    @Override
    public void onSuccess(AddressInfo result) {
        AddressInfo addressInfo = result;
        if ("A00000".equals(addressInfo.code)) {
            this.host.hideLoading();
            PassportManager.getInstance().setListener(addressInfo);
            CheckEnvResult accountInfo = LoginSession.LoginSessionHolder.instance.getAccountInfo();
            // The same choice as DeviceResponseCallback: shortName only for level 2 with authType
            // 3. For example, level 2 with authType 2 gives fullName, as does null account info.
            if (accountInfo == null || accountInfo.level != 2 || accountInfo.authType != 3) {
                PassportManager.getInstance().setAreaCode(addressInfo.fullName);
            } else {
                PassportManager.getInstance().setAreaCode(addressInfo.shortName);
            }
            PassportManager.getInstance().setSessionKey((String) null);
            PassportHelper.openVerifyPage(this.host, this.token, this.account, SessionHelper.getUserIcon(), this.flowType, this.callback);
            return;
        }
        // A non-A00000 reply skips hideLoading and the PassportManager updates but opens the same
        // page.
        PassportHelper.openVerifyPage(this.host, this.token, this.account, SessionHelper.getUserIcon(), this.flowType, this.callback);
    }
}
