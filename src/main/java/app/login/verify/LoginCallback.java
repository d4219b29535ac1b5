/*
 * Handles the reply to the verify-center init that VerifyFlow.startFlow sends, and moves the flow
 * on to handleNextStep whether the request succeeds or fails. Only on code "A00000" does it store
 * the response in PassportManager, set the area code and clear the session key. Any other code
 * skips these steps and goes straight to the next step.
 */
package app.login.verify;

import app.http.request.HttpCallback;
import app.account.callback.PassportManager;
import config.AddressInfo;
import config.CheckEnvResult;
import passport.login.core.LoginSession;

public class LoginCallback implements HttpCallback<AddressInfo> {

    public final VerifyFlow flow;
    public final VerifyForbiddenCallback callback;

    public LoginCallback(VerifyFlow flow, VerifyForbiddenCallback callback) {
        this.flow = flow;
        this.callback = callback;
    }

    @Override
    public void onError(Object errorResp) {
        this.flow.handleNextStep(this.callback);
    }

    @Override
    public void onSuccess(AddressInfo info) {
        AddressInfo responseData = info;
        if ("A00000".equals(responseData.code)) {
            PassportManager.getInstance().setListener(responseData);
            CheckEnvResult thirdPartyExtraInfo = LoginSession.LoginSessionHolder.instance.getAccountInfo();
            // For example, account info with level 2 and authType 3 stores the short name. Null
            // account info, or any other pair, stores the full name.
            if (!(thirdPartyExtraInfo == null || thirdPartyExtraInfo.level != 2 ||
                    thirdPartyExtraInfo.authType != 3)) {
                PassportManager.getInstance().setAreaCode(responseData.shortName);
            } else {
                PassportManager.getInstance().setAreaCode(responseData.fullName);
            }
            PassportManager.getInstance().setSessionKey(null);
        }
        flow.handleNextStep(this.callback);
    }
}
