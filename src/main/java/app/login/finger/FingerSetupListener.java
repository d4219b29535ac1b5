/*
 * Listens for an account action. On success it hides loading and asks the service router for a
 * string, passing the current user token, the secure-login flag and the constant 45058, and hands
 * the answer to a FingerSetCallback built on this listener. Failures go to the shared SMS error
 * handling with this page config and countdown handler, passing false for its flag. A cancel
 * toasts a network failure and closes the activity.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import account.ui.base.BaseAccountActivity;
import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import app.account.page.BaseAccountPage;
import app.sync.PassportUiHandler;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import lite.sms.verify.CountdownHandler;

/**
 * 设置指纹后，登录回调
 */
public final class FingerSetupListener implements ActionListener {

    public final BaseAccountActivity activity;
    public final BaseAccountPage loginConfig;
    public final CountdownHandler verifier;

    public FingerSetupListener(BaseAccountActivity context, BaseAccountPage config, CountdownHandler verifier) {
        this.activity = context;
        this.loginConfig = config;
        this.verifier = verifier;
    }

    @Override
    public void onSuccess() {
        this.activity.hideLoading();
        String userToken = PassportManager.getInstance().userToken;
        boolean silenceLogin = PassportManager.getInstance().isSecureLogin();

        // FingerSetCallback reads the activity from this listener, so the enrollment result is
        // handled on the same activity.
        FingerSetCallback callback = new FingerSetCallback(this);
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.requestString(userToken, silenceLogin, 45058, callback);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        PassportHelper.handleSmsError(activity, errCode, errMsg, false, loginConfig,
                verifier);
    }

    @Override
    public void onCancel() {
        this.activity.hideLoading();

        ToastUtils.showToast(this.activity, R.string.psdk_tips_network_fail_and_try);
        this.activity.finish();
    }
}
