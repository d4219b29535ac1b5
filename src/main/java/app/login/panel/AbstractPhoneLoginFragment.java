/*
 * Password login screen for phone accounts. onViewCreated builds the form, and a tap on the login
 * button sends the region code, phone number and password to a LoginPresenter. The fragment is
 * also the presenter's LoginView, so it turns each callback into a page switch, dialog, toast or
 * analytics event on the host PhoneAccountActivity. Most callbacks return early once the fragment
 * is no longer added, so late results do not touch a detached host. Several methods cast this to
 * PhoneLoginFragment to read regionCode, so every concrete subclass must be that class.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.ui.base.FragmentStackActivity;
import app.account.callback.PassportManager;
import app.account.security.Flag;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import config.CheckEnvResult;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.helper.PassportUtils;
import passport.login.core.LoginPresenter;
import passport.login.core.LoginSession;
import passport.login.core.LoginView;
import passport.login.core.Presenter;
import passport.module.PassportModule;
import passport.pingback.PassportPingback;
import psdk.v.OWV;

/**
 * Fragment for phone number login.
 */
public abstract class AbstractPhoneLoginFragment extends BaseLoginActivity implements View.OnClickListener, LoginView {

    /**
     * Disabled on each submit in onClick and enabled again through setLoginEnabled(true) when
     * hideLoading runs.
     */
    public TextView loginButton;
    public EditText passwordInput;
    public ImageView deleteButton;
    public TextView helpView;
    /**
     * View listing other login methods; onPause releases it.
     */
    public OWV otherWayView;
    /**
     * A new one is created in each onViewCreated, and onClick casts it back to LoginPresenter, so
     * it must stay that type.
     */
    public Presenter loginPresenter;

    public abstract String getPhoneNumber();

    public abstract String getAreaName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every other method relies on this host type; attaching to any other context throws
        // ClassCastException here.
        activity = (PhoneAccountActivity) context;
    }

    @Override
    public void showLoading() {
        if (isAdded()) {
            FragmentStackActivity parent = activity;
            parent.showLoading(parent.getString(R.string.psdk_loading_login));
        }
    }

    @Override
    public void hideLoading() {
        if (isAdded()) {
            // Set login button enabled and hide loading.
            setLoginEnabled(true);
            activity.hideLoading();
        }
    }

    @Override
    public void showToast(String msg) {
        if (!isAdded()) {
            return;
        }

        // Builds a two-button tip dialog from string resources only; NoOpClickListener, bound to
        // this fragment, handles the OK action.
        PassportHelper.createTipDialog(
            activity,
            getString(R.string.psdk_verification_phone_entrance_title),
            getString(R.string.psdk_system_preserve),
            getString(R.string.psdk_phone_my_account_cancel),
            getString(R.string.psdk_btn_OK),
            new app.login.panel.NoOpClickListener(this),
            true);
    }

    public final void jumpToVerifyAccount() {
        Bundle bundle = new Bundle();
        // The same phone number goes under both to_verify_account and phoneNumber, and
        // security=true is added; the host receives the bundle through dispatchResultCode with
        // code 6100.
        bundle.putString("to_verify_account", getPhoneNumber());
        bundle.putString("phoneNumber", getPhoneNumber());
        // The cast throws ClassCastException unless this is a PhoneLoginFragment.
        bundle.putString("areaCode", ((PhoneLoginFragment) this).regionCode);
        bundle.putString("areaName", getAreaName());
        bundle.putBoolean("security", true);
        activity.dispatchResultCode(6100, false, false, bundle);
    }

    /**
     * @param cause cause of showing the dialog
     */
    public final void showPwdWrongDialog(String msg, final String cause) {
        // A null message falls back to the default wrong-password text; showLoginFailure passes
        // null for P00119 and the server message for P00125.
        if (msg == null) {
            msg = activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text);
        }
        // The three buttons lead to SMS login, password recovery or cancel, and each listener
        // receives this fragment and the given cause.
        PassportHelper.showThreeButtonDialog(activity, msg,
                activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1),
                new app.login.panel.SmsLoginClickListener(this, cause),
                activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2),
                new app.login.panel.LostPasswordClickListener(this, cause),
                activity.getString(R.string.psdk_btn_cancel),
                new app.login.panel.CancelClickListener(this, cause));
    }

    @Override
    public void showAccountInfo(CheckEnvResult result) {
        if (isAdded() && result != null) {
            // Level 3 goes straight to account verification with the phone details. Any other
            // level starts slide verification on the current fragment with the result's token. A
            // null result does nothing.
            if (result.level == 3) {
                jumpToVerifyAccount();
            } else {
                PassportUtilsKt.startSlideVerify(this.activity, this.activity.getCurrentFragment(), 3, result.token, 0);
            }
        }
    }

    @Override
    public void showLoginFailure(String errCode, String errMsg) {
        if (!isAdded()) {
            return;
        }

        // Every failure code is reported before branching, including codes that only end in a
        // toast.
        PassportSignHelper.reportPsprtEvent("account_login", new String[]{errCode});
        int retryTime;

        // Maps the known codes to an index that the second switch acts on; errCode must be
        // non-null, because switching on a null String throws NullPointerException. Example:
        // P00125 gives 3.
        switch (errCode) {
            case "P00108":
                retryTime = 0;
                break;
            case "P00117":
                retryTime = 1;
                break;
            case "P00119":
                retryTime = 2;
                break;
            case "P00125":
                retryTime = 3;
                break;
            case "P00159":
                retryTime = 4;
                break;
            default:
                retryTime = -1;
                break;
        }

        String msg;

        // Every case ends the method. Example: errMsg Wrong with code P00999 hits the default and
        // shows the toast Wrong(P00999).
        switch (retryTime) {
            case 0: // P00108
                PassportPingback.sendAltPingback("psprt_go2reg", "al_noreg");
                ToastUtils.showToast(activity, R.string.psdk_account_not_register);
                // Carries the region code, area name and phone number over to the registration
                // page.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBaseLine", true);
                bundle.putString("areaCode", ((PhoneLoginFragment) this).regionCode);
                bundle.putString("areaName", getAreaName());
                bundle.putString("phoneNumber", getPhoneNumber());
                activity.switchPage(AccountPageId.REGISTER.ordinal(), bundle);
                return;
            case 1: // P00117
                PassportPingback.sendSimpleAltPingback("al_ronpwd");
                // P00117 shows the server message as it is, without the code appended.
                msg = errMsg;
                ToastUtils.showToast(activity, msg);
                return;
            case 2: // P00119
                PassportPingback.sendSimpleAltPingback("al_fgtpwd");
                showPwdWrongDialog(null, "al_fgtpwd");
                return;
            case 3: // P00125
                PassportPingback.sendSimpleAltPingback("al_fgtpwd");
                showPwdWrongDialog(errMsg, "al_fgtpwd");
                return;
            case 4: // P00159
                // Same outcome as the cases that return, because break leaves the switch at the
                // end of the method.
                jumpToVerifyAccount();
                break;
            default:
                msg = errMsg + "(" + errCode + ")";
                ToastUtils.showToast(activity, msg);
                return;
        }
    }

    @Override
    public void showError(String error) {
        if (isAdded()) {
            // Stores the phone number as sessionKey in the shared LoginSession before QR
            // verification starts with the error text.
            passport.login.LoginSession.InstanceHolder.instance.sessionKey = getPhoneNumber();
            app.login.prefetch.PassportHelper.startQrVerify(activity, error);
        }
    }

    @Override
    public void showVerification() {
        if (!isAdded()) {
            return;
        }

        PassportPingback.sendAltPingback("psprt_P00803", "account_login");
        PassportUtils.hideKeyboard(activity);
        activity.selectPage(AccountPageId.VERIFY_DEVICE_H5.ordinal());
    }

    @Override
    public void showRetryPrompt() {
        if (!isAdded()) {
            return;
        }

        PassportPingback.sendAltPingback("psprt_P00807", "account_login");
        PassportUtils.hideKeyboard(activity);
        // Sets logged-in false and remember true, the reverse of QuickLoginFragment.onSkip, then
        // opens the phone verification entrance.
        LoginSession.LoginSessionHolder.instance.setLoggedIn(false);
        LoginSession.LoginSessionHolder.instance.setRemember(true);
        activity.selectPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @Override
    public void showBindPhone() {
        if (!isAdded()) {
            return;
        }

        PassportPingback.sendAltPingback("psprt_timeout", "account_login");
        // Only reports a timeout event and shows a network-failure toast; the page does not
        // change.
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void showHome() {
        if (!isAdded()) {
            return;
        }

        PassportPingback.sendAltPingback("psprt_P00801", "account_login");
        PassportUtils.hideKeyboard(activity);
        activity.selectPage(AccountPageId.VERIFY_QR_CODE.ordinal());
    }

    @Override
    public void onLoginSuccess() {
        // These four bookkeeping steps run even when the fragment is detached, because the isAdded
        // check comes after them.
        PassportHelper.setLastLoginWay("LoginByPhoneUI");
        SessionHelper.setSnsLoginType(0);
        PassportPingback.sendSimpleAltPingback("mbapwdlgnok");
        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onReset();

        if (!isAdded()) {
            return;
        }

        PassportUtils.hideKeyboard(activity);

        if (LoginSession.LoginSessionHolder.instance.multiAccount) {
            int actionId = LoginSession.LoginSessionHolder.instance.actionId;
            // In multi-account mode, actionId 7, 17 or 30 just closes the host; any other value
            // asks the user to change the password.
            if (actionId != 7 && actionId != 17 && actionId != 30) {
                // The confirm dialog offers a password change or cancel; the tip event is sent
                // after the dialog is created.
                PassportHelper.createConfirmDialog(activity,
                        getString(R.string.psdk_phone_my_account_mustchangepsw0),
                        getString(R.string.psdk_phone_my_account_mustchangepsw),
                        getString(R.string.psdk_phone_my_account_mustchangepsw1),
                        new ChangePasswordClickListener(this),
                        getString(R.string.psdk_phone_my_account_mustchangepsw3),
                        new CoAttackCancelClickListener(this));
                PassportPingback.sendSimpleAltPingback("CoAttack_tip");
            } else {
                activity.finish();
            }
        } else if (app.login.prefetch.PassportHelper.isLoginTypeAllowed()) {
            if (PassportUtils.isEmailActivated()) {
                activity.navigateToPage(AccountPageId.BIND_PHONE_H5.ordinal(), true, null);
            } else {
                activity.navigateToPage(AccountPageId.BIND_PHONE_NUMBER.ordinal(), true, null);
            }
        } else {
            beginLoginRequest();
        }
    }

    @Override
    public void onLoginFallback() {
        // Reads actionId from the shared LoginSession, while QuickLoginFragment.onLoginFallback
        // reads it from the intent extra.
        int actionId = LoginSession.LoginSessionHolder.instance.actionId;
        // An actionId of -2 opens the under-login page, and any other
        // value shows the fingerprint guide.
        if (actionId == -2) {
            activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
            return;
        } else {
            PassportHelper.guideFingerAfterLogin(activity, true);
        }
    }

    @Override
    public void onPause() {
        // Calls super.onPause() even when otherWayView was never created.
        super.onPause();
        if (otherWayView != null) {
            otherWayView.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;

        // The presenter is created before any listener is attached, so a click always finds one.
        loginPresenter = new LoginPresenter(this);
        otherWayView = contentView.findViewById(R.id.other_way_view);
        // The layout must contain other_way_view; without it this line throws.
        otherWayView.setFragment((PhoneLoginFragment) this);
        helpView = contentView.findViewById(R.id.tv_help);
        loginButton = contentView.findViewById(R.id.tv_login);
        TextView forgetPwdView = contentView.findViewById(R.id.tv_forget_pwd);
        passwordInput = contentView.findViewById(R.id.et_pwd);
        deleteButton = contentView.findViewById(R.id.img_delete_b);
        CheckBox passwordToggle = contentView.findViewById(R.id.cb_show_passwd);

        loginButton.setOnClickListener(this);
        // The help entry and its divider line share one visibility flag from the cached
        // ThemeConfig.
        boolean showHelp = ((ThemeConfig) SessionHelper.getAccountCache()).isShowHelp();
        contentView.findViewById(R.id.line_help).setVisibility(showHelp ? View.VISIBLE : View.GONE);
        helpView.setVisibility(showHelp ? View.VISIBLE : View.GONE);
        helpView.setOnClickListener(this);
        ((ThemeConfig) SessionHelper.getAccountCache()).isForgetPwdEnabled();
        forgetPwdView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // PasswordVisibilityListener handles every later change of the toggle.
        passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        // The input type and the toggle's checked state come from the same flag, so they start out
        // matching. Example: true shows the password as visible text and checks the box.
        boolean isWordInputShown = PassportUtilsKt.isWordInputShown();

        if (isWordInputShown) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordToggle.setChecked(isWordInputShown);

        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onIntentReceived(activity.getIntent(), "account_login");
    }

    /**
     * Set login button enabled or not.
     */
    public void setLoginEnabled(boolean enabled) {
        // The null check lets callers such as hideLoading run before the view has been found.
        if (loginButton != null) {
            loginButton.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_login) {
            // Disabled first, so repeated taps cannot submit again until hideLoading enables it.
            setLoginEnabled(false);
            // Clears stored phone data and records the area name in the session before the request
            // is sent.
            app.login.prefetch.PassportHelper.clearPhoneData();
            PassportPingback.sendAltPingback("login_btn", "account_login");  // send pingback
            LoginSession.LoginSessionHolder.instance.setAddress(getAreaName());
            PassportPingback.initLogin("account_login", "ppwd");
            String phoneNumber = getPhoneNumber();
            ((LoginPresenter) loginPresenter).loginWithPhone(((PhoneLoginFragment) this).regionCode, phoneNumber, passwordInput.getText().toString());
            PassportUtils.hideKeyboard(activity);
        } else if (vid == R.id.tv_help) {
            PassportPingback.sendAltPingback("psprt_help", "account_login");
            ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(activity);
        } else if (vid == R.id.tv_forget_pwd) {
            goToFindPassword();
        } else if (vid == R.id.img_delete_b) {
            // Setting null text empties the password field.
            passwordInput.setText(null);
        }
    }

    public final void goToFindPassword() {
        PassportPingback.sendAltPingback("psprt_findpwd", "account_login");
        PassportUtils.hideKeyboard(activity);
        // Compares the hash of the fixed page tag with a constant. If they differ, pageIndex stays
        // 0; if they match, it becomes 1. Both branches get the same PassportManager instance.
        int hashCode = "LoginByPhoneUI".hashCode();
        int pageIndex = 0;
        PassportManager mgr;
        if ((hashCode != 759837410 ? -1 : 0) != 0) {
            mgr = PassportManager.getInstance();
        } else {
            mgr = PassportManager.getInstance();
            pageIndex = 1;
        }
        // The chosen index is wrapped in a Flag and stored as userInfo before the modify-password
        // entrance opens.
        mgr.userInfo = Flag.withValue(pageIndex);
        activity.selectPage(AccountPageId.MODIFY_PWD_ENTRANCE.ordinal());
    }
}
