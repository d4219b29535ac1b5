/*
 * Page where the user enters a code sent by email and then continues to a flow chosen by the
 * action type in its payload. It reads the action type, email, phone, area code and inspect flags
 * from saved state or the payload. It then builds an SmsCodeViewHolder over the content view,
 * starts the countdown and opens the keyboard. When the panel reports a full code,
 * onVerifyComplete sends it for checking with an SmsSendCallback, and onResend requests a new
 * email with the EmailSendCallback made in the constructor. The static accessors let those
 * callback classes reach the page's fields and methods.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import account.ui.base.FragmentStackActivity;
import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import app.account.page.BaseAccountPage;
import app.http.request.PassportSignHelper;
import app.login.verify.VerifyHelper;
import app.passport.test.listener.AccountPageId;
import app.util.StringUtils;
import lite.sms.verify.CountdownHandler;
import lite.sms.verify.SmsCodeViewHolder;
import lite.sms.verify.VerifyCodeCallback;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

public class VerifyEmailCodeUI extends BaseAccountPage implements CountdownHandler.CountdownListener, VerifyCodeCallback {
    /**
     * Selects the page name and the branch SmsSendCallback takes after a successful check; it is 0
     * when the payload lacks page_action_vcode.
     */
    public int actionType;
    /**
     * Code built from the input blocks by onVerifyComplete; it is reset to an empty string on each
     * call.
     */
    public String code;
    public String email;
    public String hiddenPhone;
    public boolean inspectFlag;
    /**
     * Set once in the constructor and reused for every resend, so all send results go to the same
     * EmailSendCallback.
     */
    public ActionListener sendCallback;
    public String phoneNumber;

    /**
     * Gets this page as its CountdownListener. It receives message 1 on entry and on each resend,
     * and message 2 from the callbacks.
     */
    public CountdownHandler handler = new CountdownHandler(this);
    /**
     * Created in onViewCreated, so it is null before the view exists. The callbacks and click
     * listeners reach it through getInputPanel.
     */
    public SmsCodeViewHolder inputPanel;
    public boolean fromSecondInspect;
    public String areaCode;
    public boolean countdownCancelled;

    public VerifyEmailCodeUI() {
        this.sendCallback = new EmailSendCallback(this);
    }

    @Override
    public String getPageTag() {
        return "VerifyEmailCodeUI";
    }

    @Override
    public String getPageName() {
        // Maps the action type to the page name passed to pingbacks and event reports. Example:
        // type 9 while logged in gives ol_verification_sms, and type 9 logged out but remembered
        // gives al_verification_sms. Types without a branch, such as 2, 6, 7 or 11, get
        // bn_input_verification.
        int i = this.actionType;
        if (i == 5) {
            return "resl_input_verification";
        }
        if (i == 4) {
            return "sl_input_verification";
        }
        if (i == 1) {
            return "input_verification";
        }
        if (i == 3) {
            return "xsb_sryzm";
        }
        if (i == 9) {
            if (LoginSession.LoginSessionHolder.instance.getLoggedIn()) {
                return "ol_verification_sms";
            }
            if (LoginSession.LoginSessionHolder.instance.getRemember()) {
                return "al_verification_sms";
            }
            return "input_verification_phone";
        }
        if (i == 8) {
            return "al_findpwd_input_verification";
        }
        return "bn_input_verification";
    }

    /**
     * Results from other activities are ignored on this page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        // A fresh page reads its inputs from the activity payload, and a payload that is not a
        // Bundle leaves every field at its default. A recreated page reads the same keys from
        // saved state.
        if (savedInstanceState == null) {
            Object payload = activity.getPayload();
            if (payload instanceof Bundle) {
                Bundle bundle = (Bundle) payload;
                actionType = bundle.getInt("page_action_vcode");
                email = bundle.getString("email");
                phoneNumber = bundle.getString("phoneNumber");
                areaCode = bundle.getString("areaCode");
                inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
                fromSecondInspect = bundle.getBoolean("from_second_inspect");
                hiddenPhone = bundle.getString("psdk_hidden_phoneNum");
            }
        } else {
            actionType = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhone = savedInstanceState.getString("psdk_hidden_phoneNum");
        }
        // The holder receives this page as its VerifyCodeCallback, whose methods this class
        // implements below.
        inputPanel = new SmsCodeViewHolder(contentView, this);
        TextView emailView = inputPanel.smsPhoneView;
        // The masked email is inserted into the format string and parsed as HTML, so markup in the
        // resource text is rendered.
        String maskedEmail = PassportSignHelper.maskEmail(this.email);
        emailView.setText(Html.fromHtml(String.format(this.getString(R.string.psdk_modify_pwd_emailsent_text2), maskedEmail)));
        // Message 1 is posted on entry and again on each resend. onDetach removes it.
        handler.sendEmptyMessage(1);
        inputPanel.pendingDigits = null;
        // Posting on the block delays the keyboard by 100 ms; the task reads the panel's current
        // block when it runs, not now.
        inputPanel.getCurrentBlock().postDelayed(new ShowKeyboardTask(this), 100L);
        hideKeyboardAndReport();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing pending message 1 leaves no queued countdown message for this page after
        // detach; onCountdown and onCountdownFinished also check isPageAlive.
        countdownCancelled = true;
        handler.removeMessages(1);
    }

    @Override
    public void onVerifyComplete() {
        inputPanel.pendingDigits = null;
        FragmentStackActivity act = activity;
        // SmsSendCallback hides this loading on failure or cancel and in some success branches.
        act.showLoading(act.getString(R.string.psdk_loading_wait));
        // Starts from an empty string and appends each block in order, so blocks holding 1, 2, 3
        // and 4 give code 1234.
        code = "";
        for (EditText block : inputPanel.codeBlocks) {
            code = code + block.getText().toString();
        }
        // A new callback for each submission carries the page reference to the check result.
        SmsSendCallback callback = new SmsSendCallback(this);
        core.app.vision.ar.util.PassportUtils.verifyCenterVerify2(code, callback);
    }

    @Override
    public void onResend() {
        // Message 1 is sent before the request, as on entry; the EmailSendCallback set in the
        // constructor receives the result.
        PassportPingback.sendAltPingback("iv_resent", this.getPageName());
        FragmentStackActivity act = activity;
        act.showLoading(act.getString(R.string.psdk_loading_wait));
        handler.sendEmptyMessage(1);
        core.app.vision.ar.util.PassportUtils.verifyCenterSendEmailCode2(PassportManager.getInstance().sessionId, PassportManager.getInstance().getToken(), sendCallback);
    }

    @Override
    public void onBlockClick(View view) {
        PassportUtils.showKeyboard(view, activity);
    }

    @Override
    public void onCountdown(int seconds) {
        if (!isPageAlive()) {
            return;
        }

        // The resend view shows the seconds left and stays disabled until onCountdownFinished
        // enables it again.
        inputPanel.verifyCodeView.setText(activity.getString(R.string.psdk_modify_pwd_emailsent_retip, seconds));
        inputPanel.verifyCodeView.setEnabled(false);
    }

    @Override
    public void onCountdownFinished() {
        if (!isPageAlive()) {
            return;
        }
        inputPanel.verifyCodeView.setText(R.string.psdk_bind_phone_number_get_verify_code);
        inputPanel.verifyCodeView.setEnabled(true);
    }

    /**
     * Runs the check with a fresh VerifyHelper and hands that same helper to BindCheckCallback,
     * which uses it again when a message arrives.
     */
    public final void startVerify(String account, String ticket) {
        VerifyHelper verifyHelper = new VerifyHelper();
        verifyHelper.runWithPlatformTwo(account, ticket, new BindCheckCallback(this, verifyHelper, account, ticket));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the seven keys that onViewCreated reads back; adding a field to restore means
        // adding it in both places.
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("email", email);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putInt("page_action_vcode", actionType);
        outState.putBoolean("from_second_inspect", fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", hiddenPhone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_verify_email_code;
    }

    public final void launchBindPhone() {
        // The bind-phone page gets action type 2 with the inspect flag set, matching the
        // SmsSendCallback branch that calls this.
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        activity.switchPage(AccountPageId.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    public final void launchChangePhone() {
        // The change-phone page gets action type 7 with the inspect flag set.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", 7);
        activity.navigateTo(AccountPageId.CHANGE_PHONE.ordinal(), bundle);
    }

    public final void launchModifyPwd() {
        // Unlike the other two launchers, this forwards the page's own action type, which is 8 or
        // 11 when called from SmsSendCallback, plus the phone number and area code.
        Bundle bundle = StringUtils.createFlagBundle("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", actionType);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        activity.navigateToPage(AccountPageId.MODIFY_PWD_APPLY.ordinal(), true, bundle);
    }

    /**
     * Static accessors for SmsSendCallback, EmailSendCallback, ResendClickListener,
     * ShowKeyboardTask and BindCheckCallback; they add no logic.
     */
    public static SmsCodeViewHolder getInputPanel(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.inputPanel;
    }

    public static int getActionType(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.actionType;
    }

    public static boolean isInspectFlag(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.inspectFlag;
    }

    public static String getHiddenPhoneNumber(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.hiddenPhone;
    }

    public static String getPhoneNumber(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.phoneNumber;
    }

    public static String getAreaCode(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.areaCode;
    }

    public static String getEmail(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.email;
    }

    public static boolean isFromSecondInspect(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.fromSecondInspect;
    }

    /**
     * Each static launcher only calls the instance method of the same page.
     */
    public static void launchBindPhoneFlow(VerifyEmailCodeUI verifyEmailCodeUI) {
        verifyEmailCodeUI.launchBindPhone();
    }

    public static void launchModifyPwdFlow(VerifyEmailCodeUI verifyEmailCodeUI) {
        verifyEmailCodeUI.launchModifyPwd();
    }

    public static void launchChangePhoneFlow(VerifyEmailCodeUI verifyEmailCodeUI) {
        verifyEmailCodeUI.launchChangePhone();
    }

    public static void startVerifyCheck(VerifyEmailCodeUI verifyEmailCodeUI, String account, String ticket) {
        verifyEmailCodeUI.startVerify(account, ticket);
    }

    public static CountdownHandler getHandler(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.handler;
    }

    /**
     * Every host accessor from here to the end returns the same activity field; the names differ
     * but the value is the same.
     */
    public static FragmentStackActivity getVoiceCodeHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getTimeoutToastHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getResendFailHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getCodeErrorHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getKeyboardHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getSmsNoticeHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getResendSuccessHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getModifyPwdHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getInspectHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getSecondInspectHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getChangePhoneRetryHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getChangePhoneHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getSubmitErrorHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getCodeRequestHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getNetworkFailHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getEmailSentHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getEmailSuccessHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getEmailSentTipHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getVcodeSuccessHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getResendDoneHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getEmailFailedHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }

    public static FragmentStackActivity getTimeoutRetryHost(VerifyEmailCodeUI verifyEmailCodeUI) {
        return verifyEmailCodeUI.activity;
    }
}
