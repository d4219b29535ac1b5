/*
 * Turns each outcome reported by the third-party login web view into an action on the host
 * activity. Every callback hides the loading indicator except onDismiss, which shows it. Each then
 * shows a toast or dialog, updates the session, or switches to another account page. Success
 * records the provider kind, sends a pingback for that kind, shows a toast, and then either
 * finishes the login or moves on to phone binding. All host access goes through the fragment's
 * static getters, which all return the same activity.
 */
package passport.thirdparty.login;

import com.iqiyi.flag.R;
import android.annotation.SuppressLint;
import android.os.Bundle;

import passport.pingback.PassportPingback;
import app.util.StringUtils;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.login.core.LoginSession;
import passport.thirdparty.webview.ThirdpartyCallback;
import app.passport.test.listener.AccountPageId;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;

public class ThirdpartyLoginListener implements ThirdpartyCallback {

    public final ThirdpartyLoginFragment fragment;

    public ThirdpartyLoginListener(ThirdpartyLoginFragment page) {
        this.fragment = page;
    }

    @Override
    public void onCancel() {
        ThirdpartyLoginFragment.getWebVerifyHost(fragment).hideLoading();

        // The only argument passed to the QR code verification page is isSetPrimaryDevice set to
        // false.
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        ThirdpartyLoginFragment.getBindHost(fragment).switchPage(AccountPageId.VERIFY_QR_CODE.ordinal(), bundle);
    }

    @Override
    public void onNotice(String url) {
        ThirdpartyLoginFragment.getErrorHost(fragment).hideLoading();

        FragmentStackActivity host = ThirdpartyLoginFragment.getTokenHost(fragment);
        fragment.getPageName();
        // The URL from the web view is handed unchanged to the QR verify flow on the activity.
        app.login.prefetch.PassportHelper.startQrVerify(host, url);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onFailure(String msg1, String msg2) {
        ThirdpartyLoginFragment.getSnsLoginHost(fragment).hideLoading();

        // An empty msg2 becomes psdk_sns_login_fail formatted with the provider title for
        // pageInfo.kind. This step dereferences pageInfo, so it needs pageInfo to be set.
        if (StringUtils.isEmpty(msg2)) {

            // 若返回信息为空，显示默认错误信息
            msg2 = ThirdpartyLoginFragment.getStringHost(fragment).getString(R.string.psdk_sns_login_fail,
                    ThirdpartyLoginFragment.getResourceHost(fragment).getString(
                            app.login.prefetch.PassportHelper.getSnsTitleResId(ThirdpartyLoginFragment.getPageInfo(fragment).kind)));
        }

        ToastUtils.show(ThirdpartyLoginFragment.getLoginHost(fragment), msg2);

        // After the toast, the user is sent back to the phone login page whatever the failure was.
        ThirdpartyLoginFragment.getPhoneLoginHost(fragment).selectPage(AccountPageId.LOGIN_PHONE.ordinal());
    }

    @Override
    public void onSkip() {
        // Returns without any change when the fragment is no longer attached, so the session flags
        // and page switch happen only while it is added.
        if (!fragment.isAdded()) {
            return;
        }

        ThirdpartyLoginFragment.getPrimaryHost(fragment).hideLoading();
        // Marks the session as logged in but not remembered before moving to the phone
        // verification entrance.
        LoginSession.LoginSessionHolder.instance.setLoggedIn(true);
        LoginSession.LoginSessionHolder.instance.setRemember(false);

        ThirdpartyLoginFragment.getPhoneEntranceHost(fragment)
                .selectPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @Override
    public void onDismiss() {
        // Unlike the other callbacks, this shows the loading indicator, using the
        // psdk_loading_login text.
        ThirdpartyLoginFragment.getProgressHost(fragment).showLoading(
                ThirdpartyLoginFragment.getLoadingHost(fragment).getString(R.string.psdk_loading_login));
    }

    @Override
    public void onError(String code, String message) {
        ThirdpartyLoginFragment.getLoginPhoneHost(fragment).hideLoading();

        // The cast requires the host activity to be a BaseAccountActivity; any other host throws
        // ClassCastException.
        BaseAccountActivity activity = (BaseAccountActivity) ThirdpartyLoginFragment.getLoginCallbackHost(fragment);
        PassportHelper.showFingerGuide(activity);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onSuccess() {
        ThirdpartyLoginFragment.getSuccessHost(fragment).hideLoading();

        // The provider kind is stored both as the sns login type and, as a string, as the last
        // login way.
        SessionHelper.setSnsLoginType(ThirdpartyLoginFragment.getPageInfo(fragment).kind);
        PassportHelper.setLastLoginWay(String.valueOf(ThirdpartyLoginFragment.getPageInfo(fragment).kind));

        String pingback;
        // Each listed kind maps to one pingback tag and sends it, and any other kind sends none;
        // for example, kind 5 sends its own tag and kind 7 sends nothing.
        switch (ThirdpartyLoginFragment.getPageInfo(fragment).kind) {
            case 2:
                pingback = "mba3rdlgnok_wb";
                PassportPingback.sendSimpleAltPingback(pingback);
                break;

            case 4:
                pingback = "mba3rdlgnok_QQ";
                PassportPingback.sendSimpleAltPingback(pingback);
                break;

            case 5:
                pingback = "mba3rdlgnok_zfb";
                PassportPingback.sendSimpleAltPingback(pingback);
                break;

            case 28:
                pingback = "mba3rdlgnok_fb";
                PassportPingback.sendSimpleAltPingback(pingback);
                break;

            case 32:
                pingback = "mba3rdlgnok_gg";
                PassportPingback.sendSimpleAltPingback(pingback);
                break;
        }

        FragmentStackActivity host = ThirdpartyLoginFragment.getSnsHost(fragment);

        String successMsg = ThirdpartyLoginFragment.getSnsNameHost(fragment)
                .getString(R.string.psdk_sns_login_success,
                        ThirdpartyLoginFragment.getSnsTitleHost(fragment).getString(
                                app.login.prefetch.PassportHelper.getSnsTitleResId(ThirdpartyLoginFragment.getPageInfo(fragment).kind)));

        ToastUtils.show(host, successMsg);

        // Login mode 1, or a login type that is not allowed, ends the flow here through
        // finishFlow; otherwise the user goes on to the bind phone number page.
        if (passport.login.core.LoginManager.getInstance().getLoginMode() == 1 || !app.login.prefetch.PassportHelper.isLoginTypeAllowed()) {
            ThirdpartyLoginFragment.finishFlow(fragment);
            return;
        }

        ThirdpartyLoginFragment.getBindPhoneHost(fragment)
                .navigateToPage(AccountPageId.BIND_PHONE_NUMBER.ordinal(), true, null);

    }

    @Override
    public void onFailureDetail(String message, String s) {
        ThirdpartyLoginFragment.getVerifyPhoneHost(fragment).hideLoading();

        // Shows the detail string s in the sign-in failed dialog on the host activity.
        PassportHelper.showSignInFailedDialog(
                ThirdpartyLoginFragment.getDialogHost(fragment), s, null);
    }

    @Override
    public void onRetry() {
        ThirdpartyLoginFragment.getVerifyDeviceHost(fragment).hideLoading();

        // A retry moves to the VERIFY_DEVICE_H5 page.
        ThirdpartyLoginFragment.getVerifyH5Host(fragment).selectPage(AccountPageId.VERIFY_DEVICE_H5.ordinal());
    }

}
