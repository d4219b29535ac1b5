package account.settings;

import app.account.security.SecurityManager;
import app.account.security.model.AuthInfo2;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import psdk.res.constants.ResString;

/**
 * Callback for user info request.
 */
public class UserInfoCallback implements HttpCallback {

    public final PrimaryDeviceFragment fragment;

    public UserInfoCallback(PrimaryDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        AuthInfo2 userInfo = (AuthInfo2) o;
        if (!fragment.X()) {
            return;
        }
        // A null result is handled as a network failure.
        if (userInfo == null) {
            fragment.getHostActivity().hideLoading();
            fragment.refreshView();
            ToastUtils.showToastRes(fragment.getHostActivity(), ResString.psdk_tips_network_fail_and_try);
        } else if (!"A00000".equals(userInfo.title)) {
            ToastUtils.showToast(fragment.getHostActivity(), userInfo.message);
            fragment.getHostActivity().hideLoading();
        } else {
            // Stored before the second early-return check, so it is kept even when the fragment is
            // not updated.
            SecurityManager.SecurityManagerHolder.instance.authInfo = userInfo;
            if (!fragment.X()) {
                return;
            }
            fragment.setDeviceInfo(userInfo);
            fragment.refreshView();
            fragment.getHostActivity().hideLoading();
        }
    }

    @Override
    public void onError(Object error) {
        if (!fragment.X()) {
            return;
        }
        fragment.getHostActivity().hideLoading();
        fragment.refreshView();
        ToastUtils.showToastRes(fragment.getHostActivity(), ResString.psdk_tips_network_fail_and_try);
    }
}
