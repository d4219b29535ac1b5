/*
 * Base for lite login fragments. onPwdFlowFinished closes the activity first, then passes null to
 * the session's success callback when one is set.
 */
package app.login.qr;

import lite.sms.verify.BaseLiteFragment;
import passport.login.core.LoginSession;
import passport.login.core.SuccessCallback;

public abstract class LoginPageBase extends BaseLiteFragment {

    /**
     * 关闭页面并通知登录成功回调
     */
    public void onPwdFlowFinished() {
        finishActivity();
        SuccessCallback successCallback = LoginSession.LoginSessionHolder.instance.successCallback;
        if (successCallback != null) {
            successCallback.onSuccess(null);
        }
    }
}
