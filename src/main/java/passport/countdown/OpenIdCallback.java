/*
 * Receives the reply to the open-ID request that LoginHandler builds. A non-null open ID is passed
 * with the stored token to the SSO login, and LoginListener handles its outcomes. A network error
 * or a null reply shows an error toast and sends a failure pingback. LoginListener reads its
 * fields directly.
 */
package passport.countdown;

import com.iqiyi.flag.R;
import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;
import app.device.util2.SessionHelper;
import app.passport.helper.ToastUtils;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class OpenIdCallback implements HttpCallback {
    public final BaseAccountActivity activity;
    public final String token;
    public final LoginHandler handler;
    public final FragmentStackActivity loginPage;

    public OpenIdCallback(LoginHandler loginHandler, String token, BaseAccountActivity baseAccountActivity, FragmentStackActivity fragmentStackActivity) {
        handler = loginHandler;
        this.token = token;
        activity = baseAccountActivity;
        loginPage = fragmentStackActivity;
    }

    public final void showError(String message) {
        // Does nothing once the activity is finishing, so no toast appears for a closing screen.
        if(activity.isFinishing()) {
            return;
        }

        // Both calls in this class pass an empty string and so show the generic retry text;
        // LoginListener.onFailure may pass its own text.
        if(PassportUtils.isEmptyOrNull(message)) {
            message = activity.getString(R.string.psdk_login_failed_retry);
        }
        activity.hideLoading();
        ToastUtils.showToast(SessionHelper.getContext(), message);
    }

    @Override
    public void onError(Object exception) {
        showError("");
        LogUtil.log("XiaoMi", "get xiaomi openID  onNetWorkException");
        PassportPingback.sendLoginResultPingback("", exception, "openidV2");
    }

    @Override
    public void onSuccess(Object response) {
        String openId = (String) response;
        if(openId != null) {
            // The token from the SSO step travels with the open ID; LoginListener receives the
            // result.
            PassportSignHelper.loginByXiaomiSso(openId, token, new LoginListener(this));
            return;
        }

        showError("");
        LoginHandler.logResult(handler);
    }
}
