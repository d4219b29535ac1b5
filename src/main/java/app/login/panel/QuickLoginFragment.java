/*
 * One-tap login screen that logs in again with the last account. onViewCreated shows the saved
 * name and avatar and wires the submit and switch buttons. Submit hands off to
 * OneKeyLoginPresenter, and the LoginEventListener callbacks turn its results into toasts,
 * dialogs, loading changes and page switches. State is shared through the LoginSession singleton,
 * whose loginAttempts picks the page name and, at 3, sends a failed user to registration.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;
import app.account.login.callback.OneKeyLoginPresenter;
import app.util.StringUtils;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import app.sync.PassportUiHandler;
import app.sync.ThirdPartyAuth;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import passport.thirdparty.webview.LoginEventListener;
import psdk.v.OWV;
import psdk.widget.PDV;

/**
 * Fragment for one-tap login.
 */
public class QuickLoginFragment extends BaseLoginActivity implements View.OnClickListener, LoginEventListener {

    /**
     * Created in onViewCreated, and onClick relies on it, so clicks must come after view creation.
     */
    public OneKeyLoginPresenter submitHelper;
    public TextView protocolView;
    public PDV avatarView;
    public TextView reloginName;
    public OWV otherWayView;

    @Override
    public int getLayoutId() {
        // Side effect: every request for the layout id records this page's tag as the session id.
        LoginSession.LoginSessionHolder.instance.setSessionId("LoginByMobileUI");
        return R.layout.psdk_login_mobile;
    }

    @Override
    public String getPageTag() {
        return "LoginByMobileUI";
    }

    @Override
    public String getPageName() {
        // Example: 1 gives quick_login2 and 3 gives quick_login4; 0, 4 or any other value gives
        // quick_login1.
        int loginAttempts = LoginSession.LoginSessionHolder.instance.loginAttempts;
        if (loginAttempts == 1) {
            return "quick_login2";
        } else if (loginAttempts == 2) {
            return "quick_login3";
        } else if (loginAttempts == 3) {
            return "quick_login4";
        }
        return "quick_login1";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key. It is always consumed by returning true, even when
        // activity is null and no navigation happens.
        if (keyCode == 4) {
            PassportSignHelper.reportQuickLoginClick(1);
            PassportSignHelper.reportStatus(
                    String.valueOf(LoginSession.LoginSessionHolder.instance.requestCode), "A6");
            // Goes to SMS login when default login is enabled and to password login otherwise, the
            // same choice as the switch button.
            if (app.login.prefetch.PassportHelper.isDefaultLoginEnabled()) {
                if (activity == null) {
                    return true;
                }
                activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
            } else {
                if (activity == null) {
                    return true;
                }
                activity.navigateToPage(AccountPageId.LOGIN_PHONE.ordinal(), true, null);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSkip() {
        // Sets logged-in true and remember false, the reverse of
        // AbstractPhoneLoginFragment.showRetryPrompt, then opens the phone verification entrance.
        LoginSession.LoginSessionHolder.instance.setLoggedIn(true);
        LoginSession.LoginSessionHolder.instance.setRemember(false);
        activity.selectPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (otherWayView != null) {
            otherWayView.release();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_submit) {
            // Click type 0 is reported here and type 1 on back; the switch button reports status
            // A6 after navigating, while the back key reports it before.
            PassportSignHelper.reportQuickLoginClick(0);
            submitHelper.loginByLastAccount(activity);
        } else if (vid == R.id.tv_chg_login) {
            PassportPingback.sendAltPingback("psprt_other", getPageName());
            if (app.login.prefetch.PassportHelper.isDefaultLoginEnabled()) {
                activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
            } else {
                activity.navigateToPage(AccountPageId.LOGIN_PHONE.ordinal(), true, null);
            }
            PassportSignHelper.reportStatus(
                    String.valueOf(LoginSession.LoginSessionHolder.instance.requestCode), "A6");
        }
    }

    @Override
    public void onErrorWithMessage(int errorCode, String code, String msg) {
        TraceBuffer.instance.addEntry(code, msg, "oneKey_auth");
        LogUtil.log("LoginByMobileUI", "onThirdLoginFailed");
        // A null or empty message falls back to the generic mobile-login failure text.
        if (PassportUtils.isEmptyOrNull(msg)) {
            msg = this.activity.getString(R.string.psdk_mobile_login_failed);
        }
        ToastUtils.showToast(this.activity, msg);
        // On the third attempt the user goes to registration; otherwise to SMS or password login,
        // chosen as on back.
        if (LoginSession.LoginSessionHolder.instance.loginAttempts == 3) {
            activity.navigateToPage(AccountPageId.REGISTER.ordinal(), true, null);
        } else if (app.login.prefetch.PassportHelper.isDefaultLoginEnabled()) {
            activity.navigateToPage(AccountPageId.LOGIN_SMS.ordinal(), true, null);
        } else {
            activity.navigateToPage(AccountPageId.LOGIN_PHONE.ordinal(), true, null);
        }
    }

    @Override
    public void onErrorCode(int snsLoginType) {
        SessionHelper.setSnsLoginType(snsLoginType);
        PassportHelper.setLastLoginWay(String.valueOf(snsLoginType));
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.psdk_login_success));
        PassportHelper.guideFingerAfterLogin(this.activity, true);
    }

    @Override
    public void onNotice(String msg) {
        FragmentStackActivity host = activity;
        getPageName();
        app.login.prefetch.PassportHelper.startQrVerify(host, msg);
    }

    @Override
    public void onFailure(String code, String msg) {
        PassportUtilsKt.showSignInFailedDialog(activity, msg, null);
    }

    @Override
    public void onFailureDetail(String code, String msg) {
        // The cast requires the host to be a BaseAccountActivity and throws ClassCastException
        // otherwise.
        PassportHelper.showFingerGuide((BaseAccountActivity) activity);
    }

    @Override
    public void onCancel() {
        // onCancel and onDismiss work as a pair that shows and hides the login loading indicator.
        activity.showLoading(getString(R.string.psdk_loading_login));
    }

    @Override
    public void onDismiss() {
        this.activity.hideLoading();
    }

    @Override
    public void onRetry() {
        activity.selectPage(AccountPageId.VERIFY_DEVICE_H5.ordinal());
    }

    @Override
    public void onFinish() {
        Bundle bundle = StringUtils.createFlagBundle("isSetPrimaryDevice", false);
        // Passes isSetPrimaryDevice=false to the QR verification page.
        this.activity.switchPage(AccountPageId.VERIFY_QR_CODE.ordinal(), bundle);
    }

    @Override
    public void onLoginFallback() {
        // Reads actionid from the launching intent with a default of 1, so a missing extra shows
        // the fingerprint guide; only -2 opens the under-login page.
        if (this.activity.getIntent().getIntExtra("actionid", 1) == -2) {
            this.activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
        } else {
            PassportHelper.guideFingerAfterLogin(this.activity, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contentView = view;

        this.submitHelper = new OneKeyLoginPresenter(this);
        this.avatarView = view.findViewById(R.id.phone_avatar_icon);
        this.reloginName = view.findViewById(R.id.tv_relogin_name);
        TextView submitView = view.findViewById(R.id.tv_submit);
        TextView changeView = view.findViewById(R.id.tv_chg_login);
        protocolView = view.findViewById(R.id.psdk_tv_protocol);
        submitView.setOnClickListener(this);
        submitView.setEnabled(true);
        changeView.setOnClickListener(this);
        otherWayView = view.findViewById(R.id.other_way_view);
        otherWayView.setFragment(this);

        UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
        // The saved avatar loads only when the masked phone built from the current user's token
        // and email equals the session ticket and the avatar is non-empty. userInfo must be
        // non-null.
        String phoneNumber = PassportUtilsKt.maskPhone(userInfo.token, userInfo.email);
        String ticket = LoginSession.LoginSessionHolder.instance.ticket;

        if (phoneNumber.equals(ticket)
            && !PassportUtils.isEmptyOrNull(userInfo.avatar)) {
            avatarView.setImageURI(Uri.parse(userInfo.avatar));
        } else {
            avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }

        // The shown name is the ticket itself, whichever avatar was chosen.
        reloginName.setText(ticket);
        app.login.prefetch.PassportHelper.showProtocolText(activity, protocolView);
        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onIntentReceived(this.activity.getIntent(), LoginSession.LoginSessionHolder.instance.getLoginSource());
        hideKeyboardAndReport();

        LoginSession loginSession = LoginSession.LoginSessionHolder.instance;
        int requestCode = loginSession.requestCode;
        String cookie = loginSession.cookie;
        ThirdPartyAuth serviceRouter = ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter;
        FragmentStackActivity host = activity;
        // Always throws a NullPointerException here.
        throw null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result on to otherWayView when it exists.
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
