/*
 * Drives phone or email password login in a lite account fragment. createView inflates the form,
 * wires listeners and watchers, and restores the last picked region (default +86). It also builds
 * a LoginPresenter with this page as its LoginView, and the login click passes area code, account
 * and password to loginWithPhone. The presenter answers through the LoginView callbacks, which
 * lead to success handling, error dialogs, slide or device verification, or other account pages.
 * Region-picker and slide-verify results come back through onActivityResult, which updates the
 * region or resumes login with a token.
 */
package app.login.qr;

import com.iqiyi.flag.R;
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

import app.sync.PassportUiHandler;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import lite.sms.verify.SmsLoginFragment;
import passport.helper.PassportUtils;
import passport.login.core.LoginPresenter;
import passport.login.core.LoginSession;
import passport.login.core.LoginView;
import passport.login.core.Presenter;
import passport.pingback.PassportPingback;
import thirdparty.finger.FingerLoginHelper;
import config.AreaCode;
import config.CheckEnvResult;

public abstract class PwdLoginBasePage extends LoginPageBase implements View.OnClickListener, LoginView {
    /**
     * Account input, a phone number or an email address on email pages; getAccount maps a masked
     * saved account back to the full one.
     */
    public EditText phoneEditText;
    /**
     * Visible only while the account field has text, via updateClearPhoneButton.
     */
    public ImageView clearPhoneButton;
    public View rootView;
    public TextView areaCodeView;
    public TextView loginButton;
    public View forgetPwdView;
    public EditText pwdEditText;
    public ImageView clearPwdButton;

    /**
     * Assigned late in createView, just before setupOtherLoginWay, which needs it.
     */
    public LiteOwvView otherLoginView;

    /**
     * ANDed with isInputValid to set the login button when a region is picked in onActivityResult.
     */
    public boolean loginEnabled;
    /**
     * Built in createView and cast to LoginPresenter for each login call, so it must stay that
     * type.
     */
    public Presenter presenter;
    /**
     * Dialing code without the plus sign, such as "86"; it picks isInputValid's length rule and
     * goes with every login request.
     */
    public String areaCode;
    /**
     * Region display name, stored in the session on the login click and passed in the verify and
     * SMS bundles.
     */
    public String areaName;

    @Override
    public void onBackPressed() {
        PassportPingback.sendLoginCancel(getPageId());
        finishActivity();
    }

    /**
     * Default pingback page id; EmailPwdLoginPage overrides it together with the other page-id
     * getters.
     */
    public String getPageId() {
        return "pssdkhf-psph";
    }

    public String getLoginPage() {
        return "pssdkhf-psphlg";
    }

    /**
     * Stored as the last login way on success.
     */
    public abstract String getLoginUiTag();

    /**
     * Called once in createView on the account field to set its hint and input type, before the
     * watcher is attached.
     */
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
        return getString(R.string.psdk_login_by_sms);
    }

    /**
     * The email page overrides this, hiding the area code and passing extra setup arguments.
     */
    public void setupOtherLoginWay() {
        otherLoginView.setup(this, loginContext, getPageId());
    }

    /**
     * Decides whether isInputValid tries the email check and whether the P00108 branch passes a
     * phone number.
     */
    public boolean isEmailLogin() {
        return false;
    }

    @NonNull
    @Override
    public View createView(Bundle savedInstanceState) {
        activity.getFrameView().setVisibility(View.VISIBLE);
        rootView = View.inflate(activity, R.layout.psdk_lite_password, null);
        // The presenter exists before any listener is set, since the login click casts and uses
        // it.
        presenter = new LoginPresenter(this);

        loginButton = rootView.findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        pwdEditText = rootView.findViewById(R.id.et_pwd);
        clearPwdButton = rootView.findViewById(R.id.img_delete_b);
        forgetPwdView = rootView.findViewById(R.id.tv_forget_pwd);
        forgetPwdView.setOnClickListener(new LoginRetryClickListener(this));
        clearPwdButton.setOnClickListener(new ClearInputClickListener(this));

        // 区号
        areaCodeView = rootView.findViewById(R.id.phone_my_account_region_choice);
        areaCodeView.setOnClickListener(new AreaCodeClickListener(this));

        // 清除键
        clearPhoneButton = rootView.findViewById(R.id.img_delete_t);
        clearPhoneButton.setOnClickListener(new ClearInputNullClickListener(this));

        TextView tvProtocol = rootView.findViewById(R.id.psdk_tv_protocol);
        PassportUtilsKt.setProtocolText(activity, tvProtocol);
        phoneEditText = rootView.findViewById(R.id.et_phone);
        // Subclass setup runs before the clear button state is set and the watchers are attached.
        setupInputField(phoneEditText);

        // 按钮状态相关控制
        updateClearPhoneButton(phoneEditText.getText());
        phoneEditText.addTextChangedListener(new AccountTextWatcher(this));
        pwdEditText.addTextChangedListener(new PhoneTextWatcher(this));

        // 显示密码
        CheckBox showPwdButton = rootView.findViewById(R.id.cb_show_passwd);
        showPwdButton.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        boolean isShow = PassportUtilsKt.isWordInputShown();
        // setChecked runs after the listener is attached, so a true value also fires
        // PasswordVisibilityListener, which applies the same type again and moves the cursor to
        // the end.
        pwdEditText.setInputType(isShow ? 0x91 : 0x81);
        showPwdButton.setChecked(isShow);

        TextView switchLoginView = rootView.findViewById(R.id.psdk_change_left_tv);
        switchLoginView.setText(getSwitchText());
        switchLoginView.setOnClickListener(this);
        // The middle mobile-login link appears only when checkMobileLoginAvailable passes;
        // otherwise it stays hidden with its divider.
        if (app.login.prefetch.PassportHelper.checkMobileLoginAvailable(activity)) {
            TextView changeLeftTv = rootView.findViewById(R.id.psdk_change_middle_tv);
            rootView.findViewById(R.id.psdk_change_middle_line).setVisibility(View.VISIBLE);
            changeLeftTv.setVisibility(View.VISIBLE);
            changeLeftTv.setText(getString(R.string.psdk_login_by_mobile));
            changeLeftTv.setOnClickListener(new SwitchLoginListener(this));
        }
        FingerLoginHelper.tryFingerLogin();

        otherLoginView = rootView.findViewById(R.id.other_lite_way_view);
        // Must run after otherLoginView and areaCodeView are assigned above, since the email
        // override hides areaCodeView and both versions set up otherLoginView.
        setupOtherLoginWay();

        // Restores the region that onActivityResult saved. The stored name is read first, but when
        // no code is stored both fall back to 86 and the mainland name, e.g. empty code gives
        // areaCode "86" and label "+86".
        String regionCode = PassportHelper.getLastRegionCode();
        areaName = PassportHelper.getLastRegionName();
        if (!TextUtils.isEmpty(regionCode)) {
            areaCode = regionCode;
            areaCodeView.setText(new StringBuilder().append("+").append(areaCode).toString());
        } else {
            ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();
            areaCode = "86";
            areaName = activity.getString(R.string.psdk_phone_my_setting_region_mainland);
            areaCodeView.setText(new StringBuilder().append("+").append(areaCode).toString());
        }
        PassportPingback.sendEmbedSimpleAltPingback(getPageId());
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login) {
            // Disabled for the request; hideLoading is what turns it back on.
            setLoginButtonEnabled(false);
            PassportPingback.sendEmbedAltPingbackWithBlock(getLoginPage(), "Passport", getPageId());
            app.login.prefetch.PassportHelper.clearPhoneData();
            // The region name goes into the session before the request starts.
            LoginSession.LoginSessionHolder.instance.setAddress(areaName);
            PassportUtils.hideKeyboard(pwdEditText);
            // The account comes from getAccount, so a masked saved account is sent in full.
            PassportPingback.initLogin(getPageId(), "ppwd");
            ((LoginPresenter) presenter).loginWithPhone(areaCode, getAccount(), pwdEditText.getText().toString());
        } else if (id == R.id.psdk_change_left_tv) {
            // The left switch text opens SMS login and then drops this page.
            PassportPingback.sendEmbedAltPingbackWithBlock(getMsgPage(), "Passport", getPageId());
            SmsLoginFragment.launch(activity);
            removeFragment();
        }
    }

    /**
     * loginButton is assigned only in createView, so calls before that do nothing.
     */
    public void setLoginButtonEnabled(boolean enabled) {
        if (loginButton != null) {
            loginButton.setEnabled(enabled);
        }
    }

    /**
     * An email page with text that isEmail accepts returns true at once. Otherwise the area code
     * sets the rule: 86 needs 11 characters, 886 needs 10, and any other code needs at least one.
     * E.g. an email page with text isEmail rejects and code 86 falls through to the 11-character
     * rule.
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
        // Null or empty text hides the button with GONE, so it also gives up its layout space.
        if (s != null && s.length() > 0) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            clearPhoneButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only text containing "*" is compared with the mask of the last saved user name; an exact
     * match returns the saved name, and anything else returns as typed.
     */
    public final String getAccount() {
        String phoneText = phoneEditText.getText().toString();
        String loginName = SessionHelper.getCurrentUserInfo().lastUname;
        // 输入为已保存账号的掩码形式时，返回已保存的完整账号
        if (!PassportUtils.isEmptyOrNull(phoneText) && phoneText.contains("*")) {
            if (PassportUtilsKt.maskPhone("", loginName).equals(phoneText)) {
                return loginName;
            }
        }
        return phoneText;
    }

    /**
     * Sends the same account under both to_verify_account and phoneNumber, with the region and
     * security set to true, to the host via dispatchResultCode 6100. The P00159 failure and a
     * level 3 environment check reach this.
     */
    public final void startVerifyPage() {
        Bundle data = new Bundle();
        data.putString("to_verify_account", getAccount());
        data.putString("phoneNumber", getAccount());
        data.putString("areaCode", areaCode);
        data.putString("areaName", areaName);
        data.putBoolean("security", true);
        activity.dispatchResultCode(6100, false, false, data);
    }

    /**
     * Hides the password field's keyboard before opening account page 48.
     */
    public static void showForgetPwdPage(PwdLoginBasePage page) {
        PassportPingback.sendAltPingback("psprt_findpwd", page.getPageId());
        PassportUtils.hideKeyboard(page.pwdEditText);
        PassportUtilsKt.startPhoneAccount(page.activity, 48);
    }

    /**
     * Static accessors let PasswordVisibilityListener and SwitchLoginListener reach the page's
     * fields.
     */
    public static EditText getPwdEditText(PwdLoginBasePage page) {
        return page.pwdEditText;
    }

    public static LiteAccountActivity getHostActivity(PwdLoginBasePage page) {
        return page.activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 returns a picked region; -1 is Activity.RESULT_OK. A missing region extra
        // leaves the state unchanged.
        if (requestCode == 0) {
            if (resultCode == -1) {
                final AreaCode ac = data.getParcelableExtra("region");
                if (ac == null) {
                    return;
                }
                // areaCode changes before validation so the button follows the new length rule;
                // e.g. switching 86 to 886 with 10 digits entered makes the input valid. The code
                // and name are also saved for the next createView.
                areaCode = ac.code;
                setLoginButtonEnabled(loginEnabled && isInputValid());
                areaCodeView.setText(new StringBuilder().append("+").append(areaCode).toString());
                PassportHelper.setLastRegionCode(areaCode);
                PassportHelper.setLastRegionName(ac.name);
                areaName = ac.name;
            }
        } else if (requestCode == 1501 || requestCode == 1502) {
            // 1501 and 1502 are slide-verify results (showAccountInfo starts 1502). The token, or
            // null without data, resumes login with the current account and password.
            if (resultCode == Activity.RESULT_OK) {
                String token = null;
                if (data != null) {
                    token = data.getStringExtra("token");
                }
                ((LoginPresenter) presenter).loginWithPassword(areaCode, getAccount(), pwdEditText.getText().toString(), token);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            // Request 102 with OK runs the same success path as onLoginSuccess, guarded by
            // isAdded.
            if (!isAdded()) {
                return;
            }
            PassportHelper.setLastLoginWay(getLoginUiTag());
            SessionHelper.setSnsLoginType(0);
            PassportPingback.sendEmbedSimpleAltPingback(getSuccessPage());
            ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onReset();
            ToastUtils.show(activity, getString(R.string.psdk_login_success));
            PassportUtils.hideKeyboard(activity);
            PassportHelper.setLastLoginWay("login_last_by_pwd");
            if (LoginSession.LoginSessionHolder.instance.multiAccount) {
                // Only actionId 7, 17 or 30 finishes the activity. Any other value shows the
                // change-password dialog and sends its pingback.
                switch (LoginSession.LoginSessionHolder.instance.actionId) {
                    case 7:
                    case 17:
                    case 30:
                        activity.finish();
                        break;
                    default:
                        PassportHelper.createConfirmDialog(activity,
                                getString(R.string.psdk_phone_my_account_mustchangepsw0),
                                getString(R.string.psdk_phone_my_account_mustchangepsw),
                                getString(R.string.psdk_phone_my_account_mustchangepsw1),
                                new CoAttackChgPwdClickListener(this),
                                getString(R.string.psdk_phone_my_account_mustchangepsw3),
                                new CoAttackCancelClickListener(this));
                        PassportPingback.sendSimpleAltPingback("CoAttack_tip");
                }
            } else if (app.login.prefetch.PassportHelper.isLoginTypeAllowed()) {
                // An account with no activated email opens page 3; otherwise page 8.
                int nextView;
                if (!PassportUtils.isEmailActivated()) {
                    nextView = 3;
                } else {
                    nextView = 8;
                }
                PassportUtilsKt.startPhoneAccount(activity, nextView);
                finishActivity();
            } else {
                // Closes the activity and notifies any session success callback.
                onPwdFlowFinished();
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Returns early when the fragment is no longer added, so a late presenter callback never
        // touches the activity; the LoginView callbacks below use the same guard.
        if (!isAdded()) {
            return;
        }
        PassportHelper.setLastLoginWay(getLoginUiTag());
        SessionHelper.setSnsLoginType(0);
        PassportPingback.sendEmbedSimpleAltPingback(getSuccessPage());
        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onReset();
        ToastUtils.show(activity, getString(R.string.psdk_login_success));
        PassportUtils.hideKeyboard(activity);
        PassportHelper.setLastLoginWay("login_last_by_pwd");
        // Same actionId rule as the request 102 branch: 7, 17 or 30 finishes the activity, and
        // any other value shows the dialog.
        if (LoginSession.LoginSessionHolder.instance.multiAccount) {
            switch (LoginSession.LoginSessionHolder.instance.actionId) {
                case 7:
                case 17:
                case 30:
                    activity.finish();
                    break;
                default:
                    PassportHelper.createConfirmDialog(activity,
                            getString(R.string.psdk_phone_my_account_mustchangepsw0),
                            getString(R.string.psdk_phone_my_account_mustchangepsw),
                            getString(R.string.psdk_phone_my_account_mustchangepsw1),
                            new CoAttackChgPwdClickListener(this),
                            getString(R.string.psdk_phone_my_account_mustchangepsw3),
                            new CoAttackCancelClickListener(this));
                    PassportPingback.sendSimpleAltPingback("CoAttack_tip");
            }
        } else if (app.login.prefetch.PassportHelper.isLoginTypeAllowed()) {
            // Same page choice as the request 102 branch: 3 without an activated email, 8 with
            // one.
            int nextView;
            if (!PassportUtils.isEmailActivated()) {
                nextView = 3;
            } else {
                nextView = 8;
            }
            PassportUtilsKt.startPhoneAccount(activity, nextView);
            finishActivity();
        } else {
            onPwdFlowFinished();
        }
    }

    @Override
    public void showError(String message) {
        if (!isAdded()) {
            return;
        }
        getPageId();
        // The error message is handed to startQrVerify instead of being shown here.
        app.login.prefetch.PassportHelper.startQrVerify(this.activity, message);
    }

    @Override
    public void showLoading() {
        if (!isAdded()) {
            return;
        }
        activity.showLoading(activity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void hideLoading() {
        if (!isAdded()) {
            return;
        }
        // Re-enables the login button that the login click disabled, whatever the input state.
        setLoginButtonEnabled(true);
        activity.hideLoading();
    }

    @Override
    public void showVerification() {
        if (!isAdded()) {
            return;
        }
        // Sends a pingback, opens account page 29 and closes this activity.
        PassportPingback.sendAltPingback("psprt_P00803", getPageId());
        PassportUtils.hideKeyboard(activity);
        PassportUtilsKt.startPhoneAccount(activity, 29);
        finishActivity();
    }

    @Override
    public void showHome() {
        if (!isAdded()) {
            return;
        }
        // Sends a pingback, opens account page 44 and closes this activity.
        PassportPingback.sendAltPingback("psprt_P00801", getPageId());
        PassportUtils.hideKeyboard(activity);
        PassportUtilsKt.startPhoneAccount(activity, 44);
        finishActivity();
    }

    @Override
    public void showRetryPrompt() {
        if (!isAdded()) {
            return;
        }
        PassportPingback.sendAltPingback("psprt_P00807", getPageId());
        PassportUtils.hideKeyboard(activity);
        // The session flags are set before account page 16 opens.
        LoginSession.LoginSessionHolder.instance.setLoggedIn(false);
        LoginSession.LoginSessionHolder.instance.setRemember(true);
        PassportUtilsKt.startPhoneAccount(activity, 16);
        finishActivity();
    }

    @Override
    public void showBindPhone() {
        if (!isAdded()) {
            return;
        }
        // Only shows a network-failure toast.
        ToastUtils.show(activity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void showAccountInfo(CheckEnvResult checkEnvResult) {
        if (!isAdded()) {
            return;
        }
        // A null result is ignored. Level 3 goes to startVerifyPage; any other level starts slide
        // verify with request 1502 and the result's token, answered in onActivityResult.
        if (checkEnvResult == null) {
            return;
        }
        if (checkEnvResult.level == 3) {
            startVerifyPage();
        } else {
            PassportUtilsKt.startSlideVerify(activity, this, 1502, checkEnvResult.token, 0);
        }
    }

    @Override
    public void showToast(String message) {
        if (!isAdded()) {
            return;
        }
        // The message is not used; a tip dialog opens with a retry listener on its OK button.
        PassportHelper.createTipDialog(activity,
                getString(R.string.psdk_verification_phone_entrance_title),
                getString(R.string.psdk_system_preserve),
                getString(R.string.psdk_phone_my_account_cancel),
                getString(R.string.psdk_btn_OK),
                new CoAttackRetryClickListener(this),
                true
        );
    }

    public final void showWrongPwdDialog(String message, String fromTag) {
        // A null message falls back to the default wrong-password text: P00119 passes null, P00125
        // passes the server message. All three buttons (SMS login, lost password, cancel) get
        // fromTag.
        if (message == null) {
            message = activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text);
        }
        PassportHelper.showThreeButtonDialog(activity,
                message,
                activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1),
                new GoToSmsLoginClickListener(this, fromTag),
                activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2),
                new LostPwdClickListener(this, fromTag),
                activity.getString(R.string.psdk_btn_cancel), new CancelLoginClickListener(this, fromTag));
    }

    @Override
    public void showLoginFailure(final String err_code, final String msg) {
        if (!isAdded()) {
            return;
        }
        // A null or empty code becomes "", since a switch on a null String throws a
        // NullPointerException.
        String code = PassportUtils.isEmptyOrNull(err_code) ? "" : err_code;
        PassportSignHelper.reportPsprtEvent(getPageId(), code);
        switch (code) {
            // The account is not registered: SMS login opens with the region and, on phone pages
            // only, the number filled in, and this page is removed.
            case "P00108":
                PassportPingback.sendAltPingback("psprt_go2reg", "al_noreg");
                ToastUtils.show(activity, R.string.psdk_account_not_register);
                Bundle data = new Bundle();
                data.putBoolean("isBaseLine", true);
                data.putString("areaCode", areaCode);
                data.putString("areaName", areaName);
                if (!isEmailLogin()) {
                    data.putString("phoneNumber", getAccount());
                }
                SmsLoginFragment.launchWithArgs(activity, data);
                removeFragment();
                break;
            case "P00117":
                // Shows the server message as a toast.
                PassportPingback.sendSimpleAltPingback("al_ronpwd");
                ToastUtils.show(activity, msg);
                break;
            case "P00119":
                PassportPingback.sendSimpleAltPingback("al_fgtpwd");
                showWrongPwdDialog(null, "al_fgtpwd");
                break;
            case "P00125":
                PassportPingback.sendSimpleAltPingback("al_fgtpwd");
                showWrongPwdDialog(msg, "al_fgtpwd");
                break;
            case "P00159":
                // Goes to the device verify page with the current account.
                startVerifyPage();
                break;
            default:
                // Shows the message with the code in brackets, e.g. "Try later" and "A1" give "Try
                // later(A1)".
                ToastUtils.show(activity, msg + "(" + code + ")");
                break;
        }
    }

}
