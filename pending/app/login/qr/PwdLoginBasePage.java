package app.login.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.pui.lite.LiteOwvView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.device.store.PassportDataStore;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.passport.AccountState;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.IdRes2;
import app.passport.test.listener.LayoutRes2;
import app.passport.test.listener.PassportStrings;
import app.passport.test.listener.util.PassportLoginHelper;
import lite.sms.verify.SmsLoginFragment;
import passport.helper.PassportUtils;
import passport.login.core.LoginPresenter;
import passport.login.core.LoginSession;
import passport.login.core.LoginView;
import passport.login.core.Presenter;
import passport.pingback.PassportPingback;
import passport.res.PassportBaseStrings;
import passport.user.UserCache;
import thirdparty.finger.FingerLoginHelper;
import config.AreaCode;
import config.CheckEnvResult;

/**
 * Base page for account plus password login. Subclasses supply the account field's type and hint
 * and the pingback ids. The presenter reports back through LoginView.
 */
public abstract class PwdLoginBasePage extends LoginPageBase implements View.OnClickListener, LoginView {
    public EditText phoneEditText;
    public ImageView clearPhoneButton;
    public View rootView;
    public TextView areaCodeView;
    public TextView loginButton;
    public View forgetPwdView;
    public EditText pwdEditText;
    public ImageView clearPwdButton;

    public LiteOwvView otherLoginView;

    public boolean loginEnabled;
    public Presenter presenter;
    public String areaCode;
    public String areaName;

    @Override
    public void onBackPressed() {
        // The cancel pingback uses the subclass's page id.
        PassportPingback.sendLoginCancel(getPageId());
        finishActivity();
    }

    public String getPageId() {
        return "pssdkhf-psph";
    }

    public String getLoginPage() {
        return "pssdkhf-psphlg";
    }

    public abstract String getLoginUiTag();

    public abstract void setupInputField(EditText editText);

    public String getPingbackOcPage() {
        return "pssdkhf-psph-oc";
    }

    public String getMsgPage() {
        return "pssdkhf-psph-msg";
    }

    public String getSuccessPage() {
        return "pssdkhf-psphscs";
    }

    public String getSwitchText() {
        return getResString(PassportStrings.psdk_login_by_sms);
    }

    public void setupOtherLoginWay() {
        otherLoginView.setup(this, loginContext, getPageId());
    }

    public boolean isEmailLogin() {
        return false;
    }

    @NonNull
    @Override
    public View createView(Bundle savedInstanceState) {
        activity.getFrameView().setVisibility(View.VISIBLE);
        rootView = View.inflate(activity, LayoutRes2.psdk_lite_password, null);
        // The presenter is created before any listener that can start a login.
        presenter = new LoginPresenter(this);

        loginButton = rootView.findViewById(IdRes2.tv_login);
        loginButton.setOnClickListener(this);
        pwdEditText = rootView.findViewById(IdRes2.et_pwd);
        clearPwdButton = rootView.findViewById(IdRes2.img_delete_b);
        forgetPwdView = rootView.findViewById(IdRes2.tv_forget_pwd);
        forgetPwdView.setOnClickListener(new LoginRetryClickListener(this));
        clearPwdButton.setOnClickListener(new ClearInputClickListener(this));

        // 区号
        areaCodeView = rootView.findViewById(IdRes2.phone_my_account_region_choice);
        areaCodeView.setOnClickListener(new AreaCodeClickListener(this));

        // 清除键
        clearPhoneButton = rootView.findViewById(IdRes2.img_delete_t);
        clearPhoneButton.setOnClickListener(new ClearInputNullClickListener(this));

        TextView tvProtocol = rootView.findViewById(IdRes2.psdk_tv_protocol);
        PassportUtilsKt.setProtocolText(activity, tvProtocol);
        phoneEditText = rootView.findViewById(IdRes2.et_phone);
        // The subclass sets up the field before the clear button and the watchers read it.
        setupInputField(phoneEditText);

        // 按钮状态相关控制
        updateClearPhoneButton(phoneEditText.getText());
        phoneEditText.addTextChangedListener(new AccountTextWatcher(this));
        pwdEditText.addTextChangedListener(new PhoneTextWatcher(this));

        // 显示密码
        CheckBox showPwdButton = rootView.findViewById(IdRes2.cb_show_passwd);
        // The listener is registered before setChecked, so a restored checked state runs it too.
        showPwdButton.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        boolean isShow = PassportUtilsKt.isWordInputShown();
        // The type is set directly because setChecked(false) on a box that is already unchecked
        // fires no listener.
        pwdEditText.setInputType(isShow ? 0x91 : 0x81);
        showPwdButton.setChecked(isShow);

        TextView switchLoginView = rootView.findViewById(IdRes2.psdk_change_left_tv);
        switchLoginView.setText(getSwitchText());
        switchLoginView.setOnClickListener(this);
        // The mobile option and its divider appear only when mobile login is available.
        if (PassportLoginHelper.checkMobileLoginAvailable(activity)) {
            TextView changeLeftTv = rootView.findViewById(IdRes2.psdk_change_middle_tv);
            rootView.findViewById(IdRes2.psdk_change_middle_line).setVisibility(View.VISIBLE);
            changeLeftTv.setVisibility(View.VISIBLE);
            changeLeftTv.setText(getResString(PassportStrings.psdk_login_by_mobile));
            changeLeftTv.setOnClickListener(new SwitchLoginListener(this));
        }
        FingerLoginHelper.tryFingerLogin();

        // Looked up before setupOtherLoginWay, which subclasses use together with areaCodeView.
        otherLoginView = rootView.findViewById(IdRes2.other_lite_way_view);
        setupOtherLoginWay();

        String regionCode = PassportHelper.getLastRegionCode();
        areaName = PassportHelper.getLastRegionName();
        // Without a saved region the code defaults to "86" and the mainland name, so the label
        // reads "+86".
        if (!TextUtils.isEmpty(regionCode)) {
            areaCode = regionCode;
            areaCodeView.setText(new StringBuilder().append("+").append(areaCode).toString());
        } else {
            ((PassportDataStore) SessionHelper.getDataStore()).isSwitchEnabled();
            areaCode = "86";
            areaName = activity.getString(PassportStrings.psdk_phone_my_setting_region_mainland);
            areaCodeView.setText(new StringBuilder().append("+").append(areaCode).toString());
        }
        PassportPingback.sendEmbedSimpleAltPingback(getPageId());
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes2.tv_login) {
            // Disabled to stop repeat submits. hideLoading enables it again.
            setLoginButtonEnabled(false);
            PassportPingback.sendEmbedAltPingbackWithBlock(getLoginPage(), "Passport", getPageId());
            PassportLoginHelper.clearPhoneData();
            // The region name goes to the session before the request is sent.
            LoginSession.Holder.INSTANCE.setAddress(areaName);
            PassportUtils.hideKeyboard(pwdEditText);
            // getAccount turns a masked saved account back into the full account before login.
            PassportPingback.initLogin(getPageId(), "ppwd");
            ((LoginPresenter) presenter).loginWithPhone(areaCode, getAccount(), pwdEditText.getText().toString());
        } else if (id == IdRes2.psdk_change_left_tv) {
            PassportPingback.sendEmbedAltPingbackWithBlock(getMsgPage(), "Passport", getPageId());
            // The SMS page opens first, and only then is this fragment removed.
            SmsLoginFragment.launch(activity);
            removeFragment();
        }
    }

    /**
     * The null check lets presenter callbacks run before createView has built the button.
     */
    public void setLoginButtonEnabled(boolean enabled) {
        if (loginButton != null) {
            loginButton.setEnabled(enabled);
        }
    }

    /**
     * Tells whether the account field can be submitted. On an email page a valid email passes at
     * once. Any other input, email pages included, falls through to the phone rules: "86" needs
     * exactly 11 characters, "886" needs 10, and any other code accepts non-empty text. areaCode
     * must already be set, as createView does.
     */
    public final boolean isInputValid() {
        if (phoneEditText.length() != 0 && isEmailLogin()) {
            // 输入了内容，并且是邮箱登录时检查格式
            if (StringUtils.isEmail(phoneEditText.getText().toString())) {
                return true;
            }
        }

        if (areaCode.equals("86")) {
            return phoneEditText.length() == 11;
        }
        if (areaCode.equals("886")) {
            return phoneEditText.length() == 10;
        }

        return phoneEditText.length() != 0;
    }

    public final void updateClearPhoneButton(Editable s) {
        // Null or empty text hides the clear button.
        if (s != null && s.length() > 0) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            clearPhoneButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the account to send. If the field contains '*' and equals the masked form of the
     * cached login account, the full cached account is returned. Otherwise the text is returned as
     * typed.
     */
    public final String getAccount() {
        String phoneText = phoneEditText.getText().toString();
        String loginName = UserCache.Holder.INSTANCE.loginAccount;
        // 输入为已保存账号的掩码形式时，返回已保存的完整账号
        if (!PassportUtils.isEmptyOrNull(phoneText) && phoneText.contains("*")) {
            if (PassportUtilsKt.maskPhone("", loginName).equals(phoneText)) {
                return loginName;
            }
        }
        return phoneText;
    }

    public final void startVerifyPage() {
        Bundle data = new Bundle();
        // The same account is stored under both keys.
        data.putString("to_verify_account", getAccount());
        data.putString("phoneNumber", getAccount());
        data.putString("areaCode", areaCode);
        data.putString("areaName", areaName);
        data.putBoolean("security", true);
        // Hands the account and region to the activity as result 6100.
        activity.dispatchResultCode(6100, false, false, data);
    }

    /**
     * These static helpers let the listener classes reach the page's members.
     */
    public static void showForgetPwdPage(PwdLoginBasePage page) {
        PassportPingback.sendAltPingback("psprt_findpwd", page.getPageId());
        PassportUtils.hideKeyboard(page.pwdEditText);
        PassportUtilsKt.startPhoneAccount(page.activity, 48);
    }

    public static EditText getPwdEditText(PwdLoginBasePage page) {
        return page.pwdEditText;
    }

    public static LiteAccountActivity getHostActivity(PwdLoginBasePage page) {
        return page.activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 returns the picked region. -1 is Activity.RESULT_OK.
        if (requestCode == 0) {
            if (resultCode == -1) {
                final AreaCode ac = data.getParcelableExtra("region");
                // A result without a region keeps the current one.
                if (ac == null) {
                    return;
                }
                areaCode = ac.code;
                // Button state is recomputed because the length rules depend on the area code.
                setLoginButtonEnabled(loginEnabled && isInputValid());
                areaCodeView.setText(new StringBuilder().append("+").append(areaCode).toString());
                // Stored so that the next createView starts from this region.
                PassportHelper.setLastRegionCode(areaCode);
                PassportHelper.setLastRegionName(ac.name);
                areaName = ac.name;
            }
        } else if (requestCode == 1501 || requestCode == 1502) {
            // Slide verify result; showAccountInfo starts request 1502. The password login is
            // retried with the token, which stays null when no data came back.
            if (resultCode == Activity.RESULT_OK) {
                String token = null;
                if (data != null) {
                    token = data.getStringExtra("token");
                }
                ((LoginPresenter) presenter).loginWithPassword(areaCode, getAccount(), pwdEditText.getText().toString(), token);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            // Request 102 runs the same success steps as onLoginSuccess, so keep the two in step.
            if (!isAlive()) {
                return;
            }
            PassportHelper.setLastLoginWay(getLoginUiTag());
            SessionHelper.setSnsLoginType(0);
            PassportPingback.sendEmbedSimpleAltPingback(getSuccessPage());
            ((PassportDataStore) SessionHelper.getDataStore()).actionRouter.release();
            ToastUtils.show(activity, getResString(PassportBaseStrings.psdk_login_success));
            PassportUtils.hideKeyboard(activity);
            PassportHelper.setLastLoginWay("login_last_by_pwd");
            if (LoginSession.Holder.INSTANCE.multiAccount) {
                // Only expireTime 7, 17 or 30 finishes the activity. Any other value shows the
                // change-password dialog and sends its pingback.
                switch (LoginSession.Holder.INSTANCE.expireTime) {
                    case 7:
                    case 17:
                    case 30:
                        activity.finish();
                        break;
                    default:
                        PassportHelper.createConfirmDialog(activity,
                                getResString(PassportStrings.psdk_phone_my_account_mustchangepsw0),
                                getResString(PassportStrings.psdk_phone_my_account_mustchangepsw),
                                getResString(PassportStrings.psdk_phone_my_account_mustchangepsw1),
                                new CoAttackChgPwdClickListener(this),
                                getResString(PassportStrings.psdk_phone_my_account_mustchangepsw3),
                                new CoAttackCancelClickListener(this));
                        PassportPingback.sendSimpleAltPingback("CoAttack_tip");
                }
            } else if (PassportLoginHelper.isLoginTypeAllowed()) {
                // Without multiAccount, the next account page depends on email activation: 3 when
                // not activated, 8 when activated.
                int nextView;
                if (!AccountState.isEmailActivated()) {
                    nextView = 3;
                } else {
                    nextView = 8;
                }
                PassportUtilsKt.startPhoneAccount(activity, nextView);
                finishActivity();
            } else {
                activity.goHome();
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Presenter callbacks can arrive after the fragment is gone, so each one checks isAlive
        // first.
        if (!isAlive()) {
            return;
        }
        PassportHelper.setLastLoginWay(getLoginUiTag());
        SessionHelper.setSnsLoginType(0);
        PassportPingback.sendEmbedSimpleAltPingback(getSuccessPage());
        ((PassportDataStore) SessionHelper.getDataStore()).actionRouter.release();
        ToastUtils.show(activity, getResString(PassportBaseStrings.psdk_login_success));
        PassportUtils.hideKeyboard(activity);
        PassportHelper.setLastLoginWay("login_last_by_pwd");
        // Same expireTime rule as the request 102 branch: 7, 17 or 30 finishes the activity, and
        // any other value shows the dialog.
        if (LoginSession.Holder.INSTANCE.multiAccount) {
            switch (LoginSession.Holder.INSTANCE.expireTime) {
                case 7:
                case 17:
                case 30:
                    activity.finish();
                    break;
                default:
                    PassportHelper.createConfirmDialog(activity,
                            getResString(PassportStrings.psdk_phone_my_account_mustchangepsw0),
                            getResString(PassportStrings.psdk_phone_my_account_mustchangepsw),
                            getResString(PassportStrings.psdk_phone_my_account_mustchangepsw1),
                            new CoAttackChgPwdClickListener(this),
                            getResString(PassportStrings.psdk_phone_my_account_mustchangepsw3),
                            new CoAttackCancelClickListener(this));
                    PassportPingback.sendSimpleAltPingback("CoAttack_tip");
            }
        } else if (PassportLoginHelper.isLoginTypeAllowed()) {
            int nextView;
            if (!AccountState.isEmailActivated()) {
                nextView = 3;
            } else {
                nextView = 8;
            }
            PassportUtilsKt.startPhoneAccount(activity, nextView);
            finishActivity();
        } else {
            activity.goHome();
        }
    }

    @Override
    public void showError(String message) {
        if (!isAlive()) {
            return;
        }
        getPageId();
        // The error message goes to QR verify.
        PassportLoginHelper.startQrVerify(this.activity, message);
    }

    @Override
    public void showLoading() {
        if (!isAlive()) {
            return;
        }
        activity.showLoading(activity.getString(PassportStrings.psdk_loading_login));
    }

    @Override
    public void hideLoading() {
        if (!isAlive()) {
            return;
        }
        // Ends the loading state from showLoading and re-enables the button that was disabled on
        // submit.
        setLoginButtonEnabled(true);
        activity.hideLoading();
    }

    @Override
    public void onLoginCodeP00803() {
        if (!isAlive()) {
            return;
        }
        PassportPingback.sendAltPingback("psprt_P00803", getPageId());
        PassportUtils.hideKeyboard(activity);
        // The activity is finished after the next page has been started, as in the other
        // login-code handlers.
        PassportUtilsKt.startPhoneAccount(activity, 29);
        finishActivity();
    }

    @Override
    public void onLoginCodeP00801() {
        if (!isAlive()) {
            return;
        }
        PassportPingback.sendAltPingback("psprt_P00801", getPageId());
        PassportUtils.hideKeyboard(activity);
        PassportUtilsKt.startPhoneAccount(activity, 44);
        finishActivity();
    }

    @Override
    public void onLoginCodeP00807() {
        if (!isAlive()) {
            return;
        }
        PassportPingback.sendAltPingback("psprt_P00807", getPageId());
        PassportUtils.hideKeyboard(activity);
        // These session flags are set before the next page is started.
        LoginSession.Holder.INSTANCE.setSecondVerify(false);
        LoginSession.Holder.INSTANCE.setFromPwdLogin(true);
        PassportUtilsKt.startPhoneAccount(activity, 16);
        finishActivity();
    }

    @Override
    public void onNetworkError() {
        if (!isAlive()) {
            return;
        }
        ToastUtils.show(activity, PassportStrings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void showAccountInfo(CheckEnvResult checkEnvResult) {
        if (!isAlive()) {
            return;
        }
        // A null result is ignored.
        if (checkEnvResult == null) {
            return;
        }
        // Level 3 goes to the verify page. Any other level starts slide verify with request 1502,
        // which is answered in onActivityResult.
        if (checkEnvResult.level == 3) {
            startVerifyPage();
        } else {
            PassportUtilsKt.startSlideVerify(activity, this, 1502, checkEnvResult.token, 0);
        }
    }

    @Override
    public void showToast(String message) {
        if (!isAlive()) {
            return;
        }
        PassportHelper.showConfirmDialog(activity,
                getResString(PassportStrings.psdk_verification_phone_entrance_title),
                getResString(PassportStrings.psdk_system_preserve),
                getResString(PassportStrings.psdk_phone_my_account_cancel),
                getResString(PassportStrings.psdk_btn_OK),
                new CoAttackRetryClickListener(this),
                true
        );
    }

    public final void showWrongPwdDialog(String message, String fromTag) {
        // A null message falls back to the default wrong-password text.
        if (message == null) {
            message = activity.getString(PassportStrings.psdk_phone_my_account_failure_pwdwrong3_text);
        }
        // All three button handlers receive fromTag.
        PassportHelper.showThreeButtonDialog(activity,
                message,
                activity.getString(PassportStrings.psdk_phone_my_account_failure_pwdwrong3_btn1),
                new GoToSmsLoginClickListener(this, fromTag),
                activity.getString(PassportStrings.psdk_phone_my_account_failure_pwdwrong3_btn2),
                new LostPwdClickListener(this, fromTag),
                activity.getString(PassportStrings.psdk_btn_cancel), new CancelLoginClickListener(this, fromTag));
    }

    @Override
    public void showLoginFailure(final String err_code, final String msg) {
        if (!isAlive()) {
            return;
        }
        // A null or empty code becomes "", so the string switch cannot throw and ends in the
        // default toast.
        String code = PassportUtils.isEmptyOrNull(err_code) ? "" : err_code;
        PassportSignHelper.reportPsprtEvent(getPageId(), code);
        switch (code) {
            case "P00108":
                PassportPingback.sendAltPingback("psprt_go2reg", "al_noreg");
                ToastUtils.show(activity, PassportStrings.psdk_account_not_register);
                Bundle data = new Bundle();
                data.putBoolean("isBaseLine", true);
                data.putString("areaCode", areaCode);
                data.putString("areaName", areaName);
                // The phone number is passed only from phone pages. Email input is not handed over
                // as a number.
                if (!isEmailLogin()) {
                    data.putString("phoneNumber", getAccount());
                }
                SmsLoginFragment.launchWithArgs(activity, data);
                removeFragment();
                break;
            case "P00117":
                PassportPingback.sendSimpleAltPingback("al_ronpwd");
                ToastUtils.show(activity, msg);
                break;
            case "P00119":
                PassportPingback.sendSimpleAltPingback("al_fgtpwd");
                // P00119 shows the default text. P00125 below shows the server's message instead.
                showWrongPwdDialog(null, "al_fgtpwd");
                break;
            case "P00125":
                PassportPingback.sendSimpleAltPingback("al_fgtpwd");
                showWrongPwdDialog(msg, "al_fgtpwd");
                break;
            case "P00159":
                startVerifyPage();
                break;
            default:
                // For example, msg "fail" with code "P00001" shows "fail(P00001)", and an empty
                // code shows "fail()".
                ToastUtils.show(activity, msg + "(" + code + ")");
                break;
        }
    }

}
