/*
 * Processes a user-info reply after login. On code "A00000", the phone is written into the
 * response's cookieQencry field. Then, unless the avatarUrl field holds "A00301", login completes
 * through handleLoginWithoutIds and onSuccess; otherwise fetchVipInfo completes it. Other codes
 * report failure, errors report cancel, and showLog gates the tracing and pingbacks.
 */
package passport.login;

import app.account.callback.ActionListener;
import app.device.model.UserInfo2;
import app.http.request.HttpCallback;
import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;

public class UserInfoCallback implements HttpCallback {
    public final PassportLoginManager manager;
    public final boolean showLog;
    public final String phone;
    public final boolean isBind;
    public final ActionListener callback;

    public UserInfoCallback(PassportLoginManager manager, boolean showLog, String phone, boolean isBind, ActionListener callback) {
        this.manager = manager;
        this.showLog = showLog;
        this.phone = phone;
        this.isBind = isBind;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object object) {
        UserInfo2.LoginResponse loginResponse = (UserInfo2.LoginResponse) object;

        String code, msg;
        if (loginResponse != null) {
            code = loginResponse.resultCode;
            // The message comes from the avatarUrl field. A null reply gets an empty code and
            // message, which then take the failure path.
            msg = loginResponse.avatarUrl;
        } else {
            code = "";
            msg = "";
        }

        if (showLog) {
            TraceBuffer.instance.addEntry(code, msg, "info.action");
        }

        if (loginResponse != null && "A00000".equals(code)) {
            // The phone is set before either completion path, so both see it.
            loginResponse.cookieQencry = phone;
            if (!"A00301".equals(msg)) {
                manager.handleLoginWithoutIds(loginResponse, isBind);
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                // For "A00301", the listener is handed to fetchVipInfo together with a null
                // LoginUi, and is not called here.
                manager.fetchVipInfo(loginResponse, isBind, null, callback);
            }
        } else {
            // got user info failed
            if (callback != null) {
                callback.onFailure(code, msg);
            }
            if (showLog) {
                PassportPingback.sendLoginFailed("");
            }
        }
    }

    @Override
    public void onError(Object object) {
        if (callback != null) {
            callback.onCancel();
        }
        if (showLog) {
            PassportPingback.sendLoginResultPingback("", object, "info.action");
        }
    }
}
