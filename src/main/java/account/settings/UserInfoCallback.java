/*
 * Handles the user-info reply for PrimaryDeviceFragment and decides whether its view gets new
 * data. A null reply is handled like a network error: the loading indicator is hidden, the view is
 * refreshed with its existing state and a retry toast appears. A title other than A00000 shows the
 * reply's message without a refresh. A00000 stores the reply both in the SecurityManager holder's
 * shared instance and in fragment.deviceInfo, then refreshes the view.
 */
package account.settings;

import com.iqiyi.flag.R;
import app.account.security.SecurityManager;
import app.account.security.model.AuthInfo;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;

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
        AuthInfo userInfo = (AuthInfo) o;
        if (!fragment.isAdded()) {
            return;
        }
        if (userInfo == null) {
            fragment.getHostActivity().hideLoading();
            PrimaryDeviceFragment.refreshView(fragment);
            ToastUtils.showToastRes(fragment.getHostActivity(), R.string.psdk_tips_network_fail_and_try);
        } else if (!"A00000".equals(userInfo.title)) {
            ToastUtils.showToast(fragment.getHostActivity(), userInfo.message);
            fragment.getHostActivity().hideLoading();
        } else {
            // The shared SecurityManager instance is updated before the second isAdded check, so
            // it receives the reply whichever way that check goes.
            SecurityManager.SecurityManagerHolder.instance.authInfo = userInfo;
            if (!fragment.isAdded()) {
                return;
            }
            // deviceInfo is assigned before refreshView is called.
            fragment.deviceInfo = userInfo;
            PrimaryDeviceFragment.refreshView(fragment);
            fragment.getHostActivity().hideLoading();
        }
    }

    @Override
    public void onError(Object error) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getHostActivity().hideLoading();
        PrimaryDeviceFragment.refreshView(fragment);
        ToastUtils.showToastRes(fragment.getHostActivity(), R.string.psdk_tips_network_fail_and_try);
    }
}
