package app.login.finger;

import com.iqiyi.flag.R;

import account.ui.base.BaseAccountActivity;
import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.sync.PassportUiHandler;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

/**
 * Result of the finger-login request that PassportHelper.startFingerLogin sends. On success in
 * key-store mode (ks/request, fingerprintLogin set) the finger key signs the challenge once the
 * sensor accepts a finger (KeystoreLoginPromptCallback). Otherwise the uafRequest the request
 * stored (PassportManager.userToken) goes to the finger plug-in, and its uafResponse is confirmed
 * by FingerLoginUafCallback. A failure hides the loading and shows the
 * message, as a dialog when showDialog is set and as a toast otherwise.
 */
public final class FingerLoginRequestCallback implements ActionListener {
    public final BaseAccountActivity activity;
    public final boolean fromLite;
    public final String rpage;
    public final boolean autoFinish;
    public final boolean showDialog;

    public FingerLoginRequestCallback(BaseAccountActivity activity, boolean fromLite, String rpage, boolean autoFinish, boolean showDialog) {
        this.activity = activity;
        this.fromLite = fromLite;
        this.rpage = rpage;
        this.autoFinish = autoFinish;
        this.showDialog = showDialog;
    }

    @Override
    public void onSuccess() {
        if (LoginSession.LoginSessionHolder.instance.fingerprintLogin) {
            FingerprintController.create(1, new KeystoreLoginPromptCallback(activity)).startAuth(activity);
            return;
        }
        String uafRequest = PassportManager.getInstance().userToken;
        boolean secureLogin = PassportManager.getInstance().isSecureLogin();
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.requestString(uafRequest, secureLogin, 45058,
                new FingerLoginUafCallback(this));
    }

    @Override
    public void onFailure(String code, String message) {
        activity.hideLoading();
        PassportPingback.sendLoginFailed(rpage);
        if (showDialog) {
            PassportUtilsKt.showSignInFailedDialogAndLog(activity, message, null);
        } else if (PassportUtils.isEmptyOrNull(message)) {
            ToastUtils.showToast(activity, R.string.psdk_finger_auth_failed);
        } else {
            ToastUtils.showToast(activity, message);
        }
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        PassportPingback.sendLoginCancel(rpage);
    }
}
