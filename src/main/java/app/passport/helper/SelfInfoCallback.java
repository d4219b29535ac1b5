/*
 * Result handler for the self-info refresh started by AuthHelper.checkCookie. Success does
 * nothing, and cancellation and unrecognized failures are only logged.
 */
package app.passport.helper;

import app.account.callback.ActionListener;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.login.ui.AccountDialogRouter;

public final class SelfInfoCallback implements ActionListener {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String code, String msg) {
        // The user is logged out only for a code accepted by AuthHelper.isErrorCode that comes
        // with a non-empty message. The re-login guide is then shown with that message and code.
        if (AuthHelper.isErrorCode(code)) {
            if (!PassportUtils.isEmptyOrNull(msg)) {
                SessionHelper.logoutWithReason(true, UserInfo2.UserStatus.LOGOUT);
                ((AccountDialogRouter) SessionHelper.configHolder).showGuideReLogin(msg, code);
            } else {
                LogUtil.log("AuthChecker", "msg is null， so return");
            }
        } else {
            LogUtil.log("AuthChecker", "refresh selfInfo error, code :" + code + "msg: " + msg);
        }
    }

    @Override
    public void onCancel() {
        LogUtil.log("AuthChecker", "refresh selfInfo error, onNetworkError");
    }
}
