package passport.thirdparty.webview;

import android.text.TextUtils;

import app.account.callback.ActionListener;
import passport.login.core.LoginSession;
import app.passport.sdk.model.UserInfo;
import app.device.util2.SessionHelper;

public final class LoginInfoMergeCallback implements ActionListener {
    public final ThirdpartyCallback callback;

    public LoginInfoMergeCallback(ThirdpartyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        UserInfo.LoginResponse userInfo = SessionHelper.getCurrentUserInfo().loginResponse;
        if (!TextUtils.isEmpty(LoginSession.Holder.INSTANCE.pendingResult.chooseContent)) {
            userInfo.chooseContent = LoginSession.Holder.INSTANCE.pendingResult.chooseContent;
        }
        if (!TextUtils.isEmpty(LoginSession.Holder.INSTANCE.pendingResult.privilegeContent)) {
            userInfo.privilegeContent = LoginSession.Holder.INSTANCE.pendingResult.privilegeContent;
        }
        if (!TextUtils.isEmpty(LoginSession.Holder.INSTANCE.pendingResult.acceptNotice)) {
            userInfo.acceptNotice = LoginSession.Holder.INSTANCE.pendingResult.acceptNotice;
        }
        if (!TextUtils.isEmpty(LoginSession.Holder.INSTANCE.pendingResult.bindType)) {
            userInfo.bindType = LoginSession.Holder.INSTANCE.pendingResult.bindType;
        }

        callback.onSuccess();
    }

    @Override
    public void onFailure(String code, String message) {
        this.callback.onFailure(code, message);
    }

    @Override
    public void onCancel() {
        this.callback.onFailure("", "");
    }
}
