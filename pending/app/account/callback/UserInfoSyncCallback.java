package app.account.callback;

import passport.login.core.LoginSession;
import app.passport.sdk.model.UserInfo;
import app.device.util2.SessionHelper;

public class UserInfoSyncCallback implements ActionListener {
    public final ActionListener callback;

    public UserInfoSyncCallback(PassportManager loginManager, ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        UserInfo.LoginResponse userInfo = SessionHelper.getCurrentUserInfo().loginResponse;
        UserInfo.LoginResponse cacheUserInfo = LoginSession.Holder.INSTANCE.pendingResult;
        userInfo.chooseContent = cacheUserInfo.chooseContent;
        userInfo.privilegeContent = cacheUserInfo.privilegeContent;
        userInfo.acceptNotice = cacheUserInfo.acceptNotice;
        userInfo.bindType = cacheUserInfo.bindType;
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
