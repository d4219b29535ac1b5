/*
 * Handles a bind-info response by copying its bindType into the company field of the current
 * user's login response; errors are ignored, and the host page is not kept.
 */
package account.settings;

import app.device.model.UserBindInfo;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;

public class ProfileCallback implements HttpCallback {

    public ProfileCallback(SafetyPage host) {
    }

    @Override
    public void onError(Object o) {
    }

    @Override
    public void onSuccess(Object o) {
        UserBindInfo bindInfo = (UserBindInfo) o;
        SessionHelper.getCurrentUserInfo().loginResponse.company = bindInfo.bindType;
    }
}
