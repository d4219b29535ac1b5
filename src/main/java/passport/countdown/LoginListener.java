/*
 * Handles each outcome of the SSO login made with the open ID, acting through the OpenIdCallback's
 * activity, page stack and handler. Most callbacks hide the loading indicator and then move to a
 * page or dialog. onFailure goes through showError instead, and onDismiss does nothing. onSuccess
 * records the login type and either opens the bind-phone page or loads account data with a
 * LoginManager whose listener is the LoginHandler.
 */
package passport.countdown;

import com.iqiyi.flag.R;
import android.annotation.SuppressLint;
import android.os.Bundle;

import app.account.query.LoginManager;
import app.device.util2.SessionHelper;
import app.login.prefetch.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import passport.thirdparty.webview.ThirdpartyCallback;

public class LoginListener implements ThirdpartyCallback {
    /**
     * Source of the activity, the page stack, the handler and the error display for every
     * callback.
     */
    public final OpenIdCallback host;

    @Override
    public void onFailure(String a, String b) {
        host.showError(b);
    }

    @Override
    public void onSkip() {
        host.activity.hideLoading();
        LoginSession.LoginSessionHolder.instance.setLoggedIn(true);
        LoginSession.LoginSessionHolder.instance.setRemember(false);
        host.loginPage.selectPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onSuccess() {
        // 30 is stored both as the SNS login type and, as text, as the last login way.
        SessionHelper.setSnsLoginType(30);
        app.passport.helper.PassportHelper.setLastLoginWay(String.valueOf(30));
        PassportPingback.sendSimpleAltPingback("mba3rdlgnok_xm");
        host.activity.hideLoading();
        ToastUtils.showToast(host.activity, host.activity.getString(R.string.psdk_sns_login_success, host.activity.getString(R.string.psdk_sns_title_xiaomi)));
        // The bind-phone page opens only when the login mode is not 1 and the login type is
        // allowed; otherwise the account is loaded here.
        if(passport.login.core.LoginManager.getInstance().getLoginMode() != 1 && PassportHelper.isLoginTypeAllowed()) {
            host.loginPage.navigateToPage(AccountPageId.BIND_PHONE_NUMBER.ordinal(), true, null);
        }
        else {
            LoginHandler loginHandler = host.handler;
            loginHandler.activityRef.get().showLoading(loginHandler.activityRef.get().getString(R.string.psdk_loading_wait));
            // Stored on the handler so that its onResult can pass the same manager to the
            // multi-account dialog.
            loginHandler.accountInfo = new LoginManager(loginHandler);
            ((LoginManager) loginHandler.accountInfo).refresh();
        }
    }

    public LoginListener(OpenIdCallback openIdCallback) {
        host = openIdCallback;
    }

    @Override
    public void onCancel() {
        host.activity.hideLoading();
        Bundle bundle = new Bundle();
        // Cancel and retry both open a verification page with isSetPrimaryDevice false; only the
        // page id differs.
        bundle.putBoolean("isSetPrimaryDevice", false);
        host.loginPage.navigateTo(AccountPageId.VERIFY_QR_CODE.ordinal(), bundle);
    }

    @Override
    public void onNotice(String a) {
        host.activity.hideLoading();
        PassportHelper.startQrVerify(host.activity, a);
    }

    @Override
    public void onRetry() {
        host.activity.hideLoading();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        host.loginPage.navigateTo(AccountPageId.VERIFY_DEVICE_H5.ordinal(), bundle);
    }

    /**
     * Nothing happens here, so the loading indicator is left as it is.
     */
    @Override
    public void onDismiss() {

    }

    @Override
    public void onFailureDetail(String a, String b) {
        host.activity.hideLoading();
        app.passport.helper.PassportHelper.showSignInFailedDialog(host.activity, b, null);
    }

    @Override
    public void onError(String a, String msg) {
        // The message is ignored; the finger guide is shown in its place.
        host.activity.hideLoading();
        app.passport.helper.PassportHelper.showFingerGuide(host.activity);
    }
}
