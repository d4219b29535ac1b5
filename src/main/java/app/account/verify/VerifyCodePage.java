/*
 * A page in a login flow that collects an SMS verification code in a row of input blocks, runs a
 * countdown before a resend is allowed, and submits the entered code to one of several passport
 * calls chosen by actionCode. onViewCreated fills the phone, area code and flags from the activity
 * payload on first creation, or from saved state after recreation; onSaveInstanceState writes back
 * the same keys. When the view holder reports a full code, onVerifyComplete joins the blocks into
 * verifyCode and routes it. Results come back through showVerifyFailed, showErrorDialog and the
 * static helpers, which take the page as an argument. The timerHandler countdown is started on
 * view creation, on resend and on an accepted result for request code 2, and its pending messages
 * are dropped on detach.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import app.account.callback.FullActionListener;
import app.account.callback.PassportManager;
import app.account.dialog.ProblemsDialog;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.login.verify.VerifyHelper;
import app.login.panel.BaseLoginActivity;
import app.login.finger.FingerLoginResultListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import app.placeholder.KeyboardUtils;
import lite.sms.verify.CountdownHandler;
import lite.sms.verify.SmsCodeViewHolder;
import lite.sms.verify.VerifyCodeCallback;
import passport.helper.PassportUtils;
import app.zalvofen.callback.LoginCallback;
import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import app.sync.PassportUiHandler;
import passport.login.ui.LoginUiProxy;
import passport.pingback.PassportPingback;

public class VerifyCodePage extends BaseLoginActivity implements CountdownHandler.CountdownListener, VerifyCodeCallback {
    /**
     * Shown masked together with areaCode. It is sent with almost every verify, resend and bind
     * request below.
     */
    public String phoneNumber;
    /**
     * Starts as an empty string, so a missing payload still gives maskPhone a non-null area code.
     * A restore from saved state can still set it to null.
     */
    public String areaCode = "";
    public String areaName = "";
    public boolean isBaseLine = false;
    public boolean isMdeviceChangePhone;
    public TextView tvProblems;
    /**
     * Chooses the page name, the submit route in onVerifyComplete, the retry type through
     * PassportHelper.toActionCode, and which problem list the help dialog shows.
     */
    public int actionCode;
    /**
     * When true, resends and plain code checks go through core.app.vision.ar.util.PassportUtils
     * instead of PassportManager, and success results are routed to the inspect pages.
     */
    public boolean isInspect;
    public String hiddenPhoneNum;
    /**
     * When false, the back key is passed to super and the leave dialog is not shown.
     */
    public boolean backEnabled = true;
    /**
     * Kept so onDetach can remove the same listener that onViewCreated registered.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /**
     * Set by the bundle from goToSecondInspect. In dispatchActionResult it sends flags 2 and 7 to
     * showPhoneVerifyFlow instead of the inspect pages.
     */
    public boolean fromSecondInspect;

    @Override
    public String getPageTag() {
        return "VerifyCodePage";
    }

    @Override
    public String getPageName() {
        // The default applies to every action code not listed here. For example, code 2 yields
        // "bn_input_verification".
        String pageName = "bn_input_verification";
        if (this.actionCode == 5) {
            pageName = "resl_input_verification";
        } else if (this.actionCode == 4) {
            pageName = "sl_input_verification";
        } else if (this.actionCode == 1) {
            pageName = "input_verification";
        } else if (this.actionCode == 3) {
            pageName = "xsb_sryzm";
        } else if (this.actionCode == 9) {
            // Login state is checked first, then the remember flag. Not logged in with remember
            // set gives "al_verification_sms".
            pageName = LoginSession.LoginSessionHolder.instance.getLoggedIn() ? "ol_verification_sms" : LoginSession.LoginSessionHolder.instance.getRemember() ? "al_verification_sms" : "input_verification_phone";
        } else if (this.actionCode == 8) {
            pageName = "al_findpwd_input_verification";
        }
        return pageName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_verify_code;
    }

    /**
     * Every start of the countdown sends message 1. onDetach removes any pending message 1, so no
     * countdown ticks arrive after the page is gone.
     */
    public CountdownHandler timerHandler = new CountdownHandler(this);
    /**
     * Created once per page and reused for each inspect-mode resend in onResend.
     */
    public final LoginCallback smsCallback = new EmailRegisterCallback(this);
    /**
     * Shared by the normal resend in onResend and the resend after request code 2 in
     * onActivityResult.
     */
    public FullActionListener voiceCallback = new SmsVerifyCallback(this);

    /**
     * Built in onViewCreated. Every method that touches the input blocks assumes the view has
     * already been created.
     */
    public SmsCodeViewHolder viewHolder;
    /**
     * Rebuilt from the blocks on each completion. checkVerifyCode and requestVerifyCode send
     * whatever value it last held.
     */
    public String verifyCode;
    /**
     * Built lazily on first use and then reused, so its item listener is attached only once.
     */
    public ProblemsDialog problemsDialog;

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing the listener stops layout callbacks from reaching a page that is no longer
        // attached.
        KeyboardUtils.removeKeyboardListener(this.activity,
                this.keyboardListener);
        this.timerHandler.removeMessages(1);
    }

    @Override
    public void onVerifyComplete() {
        // Clearing pendingDigits drops any digits still queued, so leftover input from this code
        // cannot feed the next one.
        this.viewHolder.pendingDigits = null;
        PassportPingback.sendAltPingback("iv_sent", getPageName());
        ((FragmentStackActivity) this.activity).showLoading(((FragmentStackActivity) this.activity).getString(R.string.psdk_loading_wait));
        this.verifyCode = "";
        // Joins the block texts in order. Blocks holding "4", "7", "0", "2" give "4702", and an
        // empty block adds nothing.
        for (EditText codeBlock : this.viewHolder.codeBlocks) {
            this.verifyCode += codeBlock.getText().toString();
        }
        // Each case sends exactly one request and returns, so a completed code triggers only one
        // submission.
        switch (this.actionCode) {
            case 1:
            case 4:
            case 5:
                // Codes 1, 4 and 5 share one LoginManager request. The retry type comes from
                // actionCode, so the server receives the mapped value, not the page code.
                int type = getRetryType();
                String currentLocationCode = this.areaCode;
                String currentPhoneNum = this.phoneNumber;
                String smsCode = this.verifyCode;
                SmsCodeCallback smsCodeCallback = new SmsCodeCallback(this);
                LoginManager.getInstance()
                        .sendRequest(
                                type,
                                currentLocationCode,
                                currentPhoneNum,
                                smsCode,
                                smsCodeCallback);
                return;
            case 9:
                // When the user info value is 4, the code is checked together with the token held
                // in the pending login result. Any other value falls back to the plain check.
                if (PassportManager.getInstance().getUserInfo().value == 4) {
                    app.account.query.LoginManager recorder = new app.account.query.LoginManager();
                    String token = LoginSession.LoginSessionHolder.instance.pendingResult.token;
                    LoginManager.getInstance().verifyLogin(token, this.verifyCode, this.areaCode, this.phoneNumber, new TokenRequestCallback(this, recorder));
                    return;
                }
                checkVerifyCode();
                return;
            case 141:
                PassportHelper.submitVerifyCode((BaseAccountActivity) this.activity, this.verifyCode, this, this.timerHandler);
                return;
            case 3:
                PassportPingback.sendAltPingback("xsb_sryzm_wcbd", "xsb_sryzm");
                PassportManager.getInstance().verifyNewDevice(this.areaCode,this.phoneNumber,this.verifyCode,new app.account.verify.LoginCallback(this));
                return;
            case 6:
                // In inspect mode, codes 6 and 7 only check the code and skip the unbind and
                // change-phone calls.
                if (this.isInspect) {
                    checkVerifyCode();
                    return;
                }
                LoginUiProxy.DelegateHolder.instance.verifyAccount(this.verifyCode, this.areaCode, this.phoneNumber, new AccountUnbindCallback(this));
                return;
            case 7:
                if (this.isInspect) {
                    checkVerifyCode();
                    return;
                }
                LoginUiProxy.DelegateHolder.instance.showPhoneResult(this.isMdeviceChangePhone, this.verifyCode, this.areaCode, this.phoneNumber, new ChangePhoneCallback(this));
                return;
            case 13:
                // The session's fingerprint flag chooses between the fingerprint submit and the
                // default submit. Both get the timer handler so they can act on the countdown.
                if (LoginSession.LoginSessionHolder.instance.fingerprintLogin) {
                    PassportHelper.submitVerifyCodeFingerprint(this.activity, this.verifyCode, this, this.timerHandler);
                    return;
                }
                PassportHelper.submitVerifyCodeDefault(this.activity, this.verifyCode, this, this.timerHandler);
                return;
            case 14:
                // The device id from PassportManager is passed as the token argument to the
                // per-user submit.
                String verifyToken = PassportManager.getInstance().deviceId;
                PassportHelper.submitVerifyCodeForUser(this.activity, verifyToken, this.verifyCode, this, this.timerHandler);
                return;
            case 130:
                PassportHelper.submitVerifyCodeSimple(this.activity, this.verifyCode, this, this.timerHandler);
                return;
            case 131:
                ((FragmentStackActivity) this.activity).showLoading(null);
                FingerLoginResultListener pageCallback = new FingerLoginResultListener(this.activity, this, this.timerHandler);
                String userId = SessionHelper.getAuthcookie();
                PassportManager.getInstance().turnOnLoginFinger(this.verifyCode, userId, pageCallback);
                return;
            case 18:
            case 19:
            case 20:
            case 21:
                // The four codes share one request. The code itself is passed along, and also to
                // the callback, so each one's result can be told apart.
                LoginUiProxy.DelegateHolder.instance.requestCode(this.actionCode, this.verifyCode, this.areaCode, this.phoneNumber, new UnbindResultCallback(this, this.actionCode));
                return;
            default:
                checkVerifyCode();
                return;
        }
    }

    @Override
    public void onResend() {
        PassportPingback.sendAltPingback("iv_resent", getPageName());
        ((FragmentStackActivity) this.activity).showLoading(((FragmentStackActivity) this.activity).getString(R.string.psdk_loading_wait));
        // The countdown restarts before the request goes out, which disables the resend button at
        // once even if the request fails.
        this.timerHandler.sendEmptyMessage(1);
        if (this.isInspect) {
            // Inspect resends carry PassportManager's session id and token and use the shared
            // smsCallback.
            core.app.vision.ar.util.PassportUtils.sendSmsCode(this.phoneNumber, PassportManager.getInstance().sessionId, PassportManager.getInstance().getToken(), this.areaCode, this.smsCallback);
            return;
        }
        PassportManager.getInstance().sendCaptchaCheck(getRetryType(), this.phoneNumber, this.areaCode, this.voiceCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String token;
        // Request code 1: on RESULT_OK the phone is replaced using the returned token, which is
        // null when no intent came back. Any other result returns to the logged-in page with a
        // failure toast.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                token = data.getStringExtra("token");
            } else {
                token = null;
            }
            ((FragmentStackActivity) this.activity).showLoading(((FragmentStackActivity) this.activity).getString(R.string.psdk_loading_wait));
            PassportManager.getInstance().replacePhone(this.areaCode, this.phoneNumber, token, new UnderLoginCallback(this));
        } else if (requestCode == 1) {
            ((FragmentStackActivity) this.activity).selectPage(AccountPageId.UNDERLOGIN.ordinal());
            ToastUtils.showToast(this.activity, R.string.psdk_account_changephone_setfail);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ((FragmentStackActivity) this.activity).showLoading(((FragmentStackActivity) this.activity).getString(R.string.psdk_loading_wait));
            this.timerHandler.sendEmptyMessage(1);
            if (data != null) {
                token = data.getStringExtra("token");
            } else {
                token = null;
            }
            PassportManager.getInstance().sendWithSms(getRetryType(), this.phoneNumber, this.areaCode, token, this.voiceCallback);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back pingback is sent on every back press, even when backEnabled is false.
            PassportPingback.sendAltPingback("psprt_back", getPageName());
        }
        // Keys other than back, or back while it is disabled, are passed to super and reported as
        // not handled.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.backEnabled) {
            super.onKeyDown(keyCode, msg);
            return false;
        }
        // A detached page consumes the back press without showing the dialog.
        if (!isAttached()) {
            return true;
        }
        // The dialog offers to leave or to keep waiting. CancelClickListener and
        // ConfirmClickListener decide what each button does.
        PassportHelper.createFailDialog(this.activity, this.activity.getString(R.string.psdk_get_verify_code_back_tip), getString(R.string.psdk_no_wait),
                new CancelClickListener(this), getString(R.string.psdk_wait_again), new ConfirmClickListener(this));
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contentView = view;
        // A fresh page reads its arguments from the activity payload, with empty-string defaults
        // for phone and area code. A recreated page reads the same keys from saved state, and
        // missing strings come back null there.
        if (savedInstanceState == null) {
            Object payload = this.activity.getPayload();

            // A payload that is not a Bundle leaves every field at its default, including
            // actionCode 0, which falls to the default branches.
            if (payload != null && payload instanceof Bundle) {
                Bundle bundle = (Bundle) payload;
                this.phoneNumber = bundle.getString("phoneNumber", "");
                this.areaCode = bundle.getString("areaCode", "");
                this.areaName = bundle.getString("areaName");
                this.hiddenPhoneNum = bundle.getString("psdk_hidden_phoneNum");
                this.isInspect = bundle.getBoolean("KEY_INSPECT_FLAG", false);
                this.isBaseLine = bundle.getBoolean("isBaseLine", false);
                this.isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone", false);
                this.actionCode = bundle.getInt("page_action_vcode");
                this.fromSecondInspect = bundle.getBoolean("from_second_inspect");
            }
        } else {
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.areaCode = savedInstanceState.getString("areaCode");
            this.areaName = savedInstanceState.getString("areaName");
            this.isBaseLine = savedInstanceState.getBoolean("isBaseLine");
            this.isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            this.actionCode = savedInstanceState.getInt("page_action_vcode");
            this.isInspect = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            this.fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            this.hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
        }
        this.viewHolder = new SmsCodeViewHolder(this.contentView, this);
        this.tvProblems = (TextView) this.contentView.findViewById(R.id.tv_problems);
        this.tvProblems.setOnClickListener(new SendSmsClickListener(this));

        this.keyboardListener = KeyboardUtils.addKeyboardListener(this.activity, new KeyboardLayoutListener(this));
        // Reads the phone and area code from saved state once more when the number is still empty.
        if (TextUtils.isEmpty(this.phoneNumber) && savedInstanceState != null) {
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.areaCode = savedInstanceState.getString("areaCode");
        }

        // The phone is masked with the area code before it is shown.
        this.viewHolder.smsPhoneView.setText(PassportUtilsKt.maskPhone(this.areaCode, this.phoneNumber));
        // Starts the countdown as soon as the page appears, so a resend is not possible right
        // away.
        this.timerHandler.sendEmptyMessage(1);
        this.viewHolder.pendingDigits = null;
        // Posted on the current block with a 100 ms delay, so DeferredAction runs after the blocks
        // are laid out.
        this.viewHolder.getCurrentBlock().postDelayed(new DeferredAction(this), 100);
        hideKeyboardAndReport();
    }

    @Override
    public void onBlockClick(View v) {
        // Tapping any block opens the soft keyboard for that view.
        PassportUtils.showKeyboard(v, this.activity);
    }

    public final void checkVerifyCode() {
        VcodeCallback vcodeCallback = new VcodeCallback(this);
        // Inspect mode checks only the code. The normal path also sends the area code, phone and
        // mapped retry type.
        if (this.isInspect) {
            core.app.vision.ar.util.PassportUtils.verifyCenterVerify2(this.verifyCode, vcodeCallback);
        } else {
            PassportManager.getInstance().requestVerifyCode(this.areaCode, this.verifyCode, this.phoneNumber, getRetryType(), vcodeCallback);
        }
    }

    public final int getRetryType() {
        return PassportHelper.toActionCode(this.actionCode);
    }

    public final void goToSecondInspect() {
        // The bundle keys match those read in onViewCreated, so the page opened for result 6000
        // starts with fromSecondInspect set.
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_second_inspect", true);
        bundle.putString("areaCode", this.areaCode);
        bundle.putString("phoneNumber", this.phoneNumber);
        this.activity.dispatchResultCode(6000, true, true, bundle);
    }

    public final void sendVerifyCode(String field, boolean isFinish) {
        // isFinish is not used here and is handed on to LoginResultCallback.
        SessionHelper.loadWithCallback(field, new LoginResultCallback(this, isFinish));
    }

    @Override
    public void onCountdown(int count) {
        // Ticks can arrive while detached, so the text and button are changed only on an attached
        // page. For a count of 30, the formatted counter string is shown and the button stays
        // disabled.
        if (isAttached()) {
            this.viewHolder.verifyCodeView.setText(this.activity.getString(R.string.psdk_bind_phone_number_remain_counter, count));
            this.viewHolder.verifyCodeView.setEnabled(false);
        }
    }

    @Override
    public void onCountdownFinished() {
        // Restores the "get verify code" text and enables the button so the user can resend.
        if (isAttached()) {
            this.viewHolder.verifyCodeView.setText(R.string.psdk_bind_phone_number_get_verify_code);
            this.viewHolder.verifyCodeView.setEnabled(true);
        }
    }

    public void showErrorDialog(String message, String text) {
        // Clears queued digits and marks every code line enabled and selected. The typed digits
        // stay until the dialog's OK listener, which receives text, acts on them.
        this.viewHolder.pendingDigits = null;
        for (View view : this.viewHolder.codeLines) {
            view.setEnabled(true);
            view.setSelected(true);
        }
        PassportHelper.createFailDialog(this.activity, message, this.activity.getString(R.string.psdk_btn_OK), new ClearInputClickListener(this, text), null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys written here must match those read in onViewCreated, or a recreated page would
        // lose its phone number and action code.
        super.onSaveInstanceState(outState);
        outState.putString("phoneNumber", this.phoneNumber);
        outState.putString("areaCode", this.areaCode);
        outState.putString("areaName", this.areaName);
        outState.putBoolean("isBaseLine", this.isBaseLine);
        outState.putBoolean("isMdeviceChangePhone", this.isMdeviceChangePhone);
        outState.putInt("page_action_vcode", this.actionCode);
        outState.putBoolean("KEY_INSPECT_FLAG", this.isInspect);
        outState.putBoolean("from_second_inspect", this.fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", this.hiddenPhoneNum);
    }

    public void showVerifyFailed(String toast, String pingback) {
        // Resets input after a rejected code: queued digits are dropped, lines are marked, a toast
        // is shown, focus moves to block 0 and every block is cleared.
        this.viewHolder.pendingDigits = null;
        for (View view : this.viewHolder.codeLines) {
            view.setEnabled(true);
            view.setSelected(true);
        }
        ToastUtils.showToast(this.activity, toast);
        // The event is reported only when a pingback tag is given, and is always sent with the
        // fixed "1/1" value.
        if (pingback != null) {
            PassportSignHelper.reportPsprtEvent(getPageName(), new String[]{pingback, "1/1"});
        }
        this.viewHolder.currentIndex = 0;
        this.viewHolder.getCurrentBlock().requestFocus();
        for (TextView tv : this.viewHolder.codeBlocks) {
            tv.setText(null);
        }
        // Input stays locked until resetRunnable runs on resetHandler 650 ms later.
        this.viewHolder.inputLocked = true;
        SmsCodeViewHolder crtl = this.viewHolder;
        crtl.resetHandler.postDelayed(crtl.resetRunnable, 650);
    }

    public final void requestVerifyCode(boolean isDisplayOurToast) {
        // The bind request sends the last joined verifyCode and an empty string for the extra
        // argument. isDisplayOurToast is passed through unchanged.
        PassportManager.getInstance().bindPhone(isDisplayOurToast, this.areaCode, this.phoneNumber, this.verifyCode, "", new BindPhoneCallback(this));
    }

    @Override
    public void onLoginFallback() {
        // The true argument is passed on to the finger guide after login.
        PassportHelper.guideFingerAfterLogin(this.activity, true);
    }

    public final void goToSecurityCheck() {
        // Hands the area code and phone to the login delegate for token login. It shows no loading
        // view of its own.
        LoginUiProxy.DelegateHolder.instance.loginWithToken(this.activity, this.areaCode, this.phoneNumber);
    }

    public static void handleBackPress(final VerifyCodePage verifyCodePage) {
        // The keyboard is hidden before any navigation, so it does not stay open over the next
        // page.
        PassportUtils.hideKeyboard(verifyCodePage.activity);
        // The page-number check runs first. Page 2 always goes back to personal info, whatever
        // actionId holds.
        if (LoginSession.LoginSessionHolder.instance.getPageNumber() == 2) {
            ((FragmentStackActivity) verifyCodePage.activity).selectPage(AccountPageId.EDIT_PERSONAL_INFO.ordinal());
            return;
        }
        // actionId -2 returns to the logged-in page. Any other value closes the whole activity.
        if (LoginSession.LoginSessionHolder.instance.actionId == -2) {
            ((FragmentStackActivity) verifyCodePage.activity).navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
        } else {
            verifyCodePage.activity.finish();
        }
    }

    public static void showProblemsDialog(final VerifyCodePage verifyCodePage) {
        // Built once. Action codes 1 and 2 get the verify3 problem list, all others get verify2.
        // Later calls only show the same dialog again.
        if (verifyCodePage.problemsDialog == null) {
            verifyCodePage.problemsDialog = new ProblemsDialog(verifyCodePage.activity);
            if (verifyCodePage.actionCode == 2 || verifyCodePage.actionCode == 1) {
                verifyCodePage.problemsDialog.setProblems(verifyCodePage.activity.getResources().getStringArray(R.array.psdk_account_problems_verify3));
            } else {
                verifyCodePage.problemsDialog.setProblems(verifyCodePage.activity.getResources().getStringArray(R.array.psdk_account_problems_verify2));
            }
            verifyCodePage.problemsDialog.listView.setOnItemClickListener(new ItemClickListener(verifyCodePage));
        }
        verifyCodePage.problemsDialog.dialog.show();
        // The help pingback is sent each time the dialog opens, not only on the first build.
        PassportPingback.sendAltPingback("psprt_help", verifyCodePage.getPageName());
    }

    public static void showSmsDelayTips(VerifyCodePage verifyCodePage) {
        // The pingback is sent even when the page is detached. The toast is shown only on an
        // attached page.
        PassportPingback.sendAltPingback("psprt_smsdelay", verifyCodePage.getPageName());
        if (verifyCodePage.isAttached()) {
            ToastUtils.showToast(verifyCodePage.activity, R.string.psdk_sms_over_reg_tips);
        }
    }

    public static void dispatchActionResult(final VerifyCodePage verifyCodePage, int flag) {
        PassportUtils.hideKeyboard(verifyCodePage.activity);
        // The switch reads flag, not actionCode. Inside some cases actionCode then picks the
        // target page.
        switch (flag) {
            case 2:
            case 7:
                // For flags 2 and 7 in inspect mode: a second inspect opens the phone verify flow.
                // Otherwise actionCode 7 opens change-phone, actionCode 2 opens bind-phone, and
                // any other actionCode only hides the loading view.
                if (verifyCodePage.isInspect) {
                    if (verifyCodePage.fromSecondInspect) {
                        PassportHelper.showPhoneVerifyFlow(verifyCodePage.activity, verifyCodePage.hiddenPhoneNum, verifyCodePage.phoneNumber, verifyCodePage.areaCode, verifyCodePage.actionCode, false, verifyCodePage.getPageName());
                        return;
                    }
                    ((FragmentStackActivity) verifyCodePage.activity).hideLoading();
                    if (verifyCodePage.actionCode == 7) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_INSPECT_FLAG", true);
                        bundle.putInt("page_action_vcode", 7);
                        ((FragmentStackActivity) verifyCodePage.activity).navigateTo(AccountPageId.CHANGE_PHONE.ordinal(), bundle);
                        return;
                    } else if (verifyCodePage.actionCode == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("page_action_vcode", 2);
                        bundle.putBoolean("KEY_INSPECT_FLAG", true);
                        verifyCodePage.activity.switchPage(AccountPageId.BIND_PHONE_NUMBER.ordinal(), bundle);
                        return;
                    } else {
                        return;
                    }
                }
                // Outside inspect mode, flags 2 and 7 bind the phone with the stored code and do
                // not use the toast flag.
                verifyCodePage.requestVerifyCode(false);
                return;
            case 6:
                // Inspect mode shows the simple finger dialog with the user icon. Otherwise the
                // phone is bound as in the default case.
                if (verifyCodePage.isInspect) {
                    PassportHelper.showFingerDialogSimple(verifyCodePage.activity, verifyCodePage.hiddenPhoneNum, verifyCodePage.actionCode, verifyCodePage.phoneNumber, verifyCodePage.areaCode, SessionHelper.getUserIcon(), false, verifyCodePage.getPageName());
                    return;
                }
                verifyCodePage.requestVerifyCode(false);
                return;
            case 9:
                VerifyHelper helper = new VerifyHelper();
                // The same VerifyHelper instance runs the request and is handed to the callback,
                // so the callback can use that helper.
                helper.runWithPlatformTwo(verifyCodePage.areaCode, verifyCodePage.phoneNumber, new app.account.verify.VerifyCodeCallback(verifyCodePage, helper));
                return;
            case 8:
            case 11:
                ((FragmentStackActivity) verifyCodePage.activity).hideLoading();
                // Both branches open the modify-password page. Inspect mode passes the phone, area
                // code and action code in a bundle. The normal path clears silentLogin and passes
                // no bundle.
                if (verifyCodePage.isInspect) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_INSPECT_FLAG", true);
                    bundle.putInt("page_action_vcode", verifyCodePage.actionCode);
                    bundle.putString("phoneNumber", verifyCodePage.phoneNumber);
                    bundle.putString("areaCode", verifyCodePage.areaCode);
                    ((FragmentStackActivity) verifyCodePage.activity).navigateToPage(AccountPageId.MODIFY_PWD_APPLY.ordinal(), true, bundle);
                    return;
                }
                LoginSession.LoginSessionHolder.instance.silentLogin = false;
                ((FragmentStackActivity) verifyCodePage.activity).navigateToPage(AccountPageId.MODIFY_PWD_APPLY.ordinal(), true, null);
                return;
            case 12:
                ((FragmentStackActivity) verifyCodePage.activity).hideLoading();
                Bundle bundle = new Bundle();
                // The change-phone page receives the inspect flag and the hidden number, and
                // isMdeviceChangePhone is always false here, whatever the field holds.
                bundle.putBoolean("KEY_INSPECT_FLAG", verifyCodePage.isInspect);
                bundle.putBoolean("isMdeviceChangePhone", false);
                bundle.putString("psdk_hidden_phoneNum", verifyCodePage.hiddenPhoneNum);
                ((FragmentStackActivity) verifyCodePage.activity).navigateTo(AccountPageId.CHANGE_PHONE.ordinal(), bundle);
                return;
            default:
                verifyCodePage.requestVerifyCode(false);
                return;
        }
    }

    public static void openHelp(VerifyCodePage verifyCodePage) {
        PassportPingback.sendAltPingback("psprt_help", verifyCodePage.getPageName());
        ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(verifyCodePage.activity);
    }

    public static void openAppeal(VerifyCodePage verifyCodePage) {
        PassportPingback.sendAltPingback("psprt_appeal", verifyCodePage.getPageName());
        // When appeal is enabled, the transition action is sent. Otherwise customer service opens
        // as in openHelp.
        if (app.login.prefetch.PassportHelper.isAppealEnabled()) {
            app.login.prefetch.PassportHelper.sendTransitionAction();
        } else {
            ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(verifyCodePage.activity);
        }
    }

    public static void handleSpecialAction(final VerifyCodePage verifyCodePage) {
        // Only action code 130 reports a login error, with empty strings for both arguments. Other
        // codes do nothing.
        if (verifyCodePage.actionCode == 130) {
            PassportHelper.reportLoginError("","");
        }
    }
}
