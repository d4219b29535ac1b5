/*
 * Page where the user types the SMS code. createView reads the number, area code, page action and
 * inspect flag from the arguments, shows the masked number and starts the resend countdown.
 * onVerifyComplete joins the blocks into smsCode; page actions 4 and 5 run login-or-register,
 * whose SmsTokenCallback passes a token to checkPhone and on to LoginSmsCallback. Other actions go
 * to LiteAccountServiceImpl.switchPage. Failures in that chain stop the countdown and call
 * showError to reset the blocks.
 */
package lite.sms.verify;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.account.callback.FullActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.lite.facade.LiteAccountServiceImpl;
import passport.login.PassportLoginManager;
import passport.pingback.PassportPingback;
import app.device.util2.SessionHelper;
import ui.dialog.LoadingDialog;

// 验证短信验证码

public class SmsVerifyFragment extends BaseLiteFragment implements VerifyCodeCallback,
        CountdownHandler.CountdownListener {
    public View rootView = null;
    public String phoneNumber;
    /**
     * Starts empty, but a saved state without "areaCode" sets it to null in createView.
     */
    public String areaCode = "";
    public String smsCode;
    public LoadingDialog loadingDialog;
    /**
     * Drives the resend control: message 1 starts or continues ticking, and message 2 stops and
     * resets.
     */
    public CountdownHandler countdownHandler = new CountdownHandler(this);
    public SmsCodeViewHolder viewHolder;
    /**
     * Receives only resendCode results; the first send was handled by SendVcodeCallback on the
     * previous page.
     */
    public FullActionListener vcodeCallback = new ResendCodeCallback(this);
    public String verifyToken;
    public int pageAction;
    /**
     * Read from "KEY_INSPECT_FLAG"; true makes verifySmsCode call reportError instead of
     * PassportLoginManager.
     */
    public boolean inspectFlag;

    @Override
    public View createView(Bundle savedInstanceState) {
        this.rootView = View.inflate(activity, R.layout.psdk_lite_verify_sms, null);

        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneNumber = arguments.getString("phoneNumber", "");
            areaCode = arguments.getString("areaCode", "");
            pageAction = arguments.getInt("page_action_vcode");
            inspectFlag = arguments.getBoolean("KEY_INSPECT_FLAG");
        }

        viewHolder = new SmsCodeViewHolder(this.rootView, this);

        // 初始化View
        View vBack = rootView.findViewById(R.id.iv_back);
        vBack.setOnClickListener(new BackClickListener(this));
        View vClose = rootView.findViewById(R.id.iv_close);
        vClose.setOnClickListener(new CloseClickListener(this));

        // 初始化UI
        if (TextUtils.isEmpty(phoneNumber) && savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }
        String maskedNum = PassportUtilsKt.maskPhone(areaCode, phoneNumber);
        viewHolder.smsPhoneView.setText(maskedNum);

        // Counting starts as soon as the view exists, because SendVcodeCallback opens this page
        // right after a code was sent.
        countdownHandler.sendEmptyMessage(1);
        viewHolder.pendingDigits = null;
        PassportHelper.applyThemeToWindow(activity);
        PassportPingback.sendEmbedSimpleAltPingback(getPingbackBlock());
        return rootView;
    }

    @Override
    public int getPageAction() {
        return pageAction;
    }

    public final String getPingbackBlock() {
        // Page action 9 selects "ol_verification_sms". Any other value, including 0 when no
        // arguments were given, selects "sl_input_verification".
        return pageAction == 9 ? "ol_verification_sms" : "sl_input_verification";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1505 is the request code ResendCodeCallback passes to startSlideVerify. With no intent,
        // verifyToken becomes null and is still sent.
        if (requestCode == 1505
                && resultCode == Activity.RESULT_OK) {
            verifyToken = (data != null) ? data.getStringExtra("token") : null;

            resendCode(true);
        }

    }

    /**
     * tokenFlag true sends the slide-verification token, and onResend passes false. The countdown
     * restarts before the request goes out.
     */
    public final void resendCode(boolean tokenFlag) {
        showLoading();
        String block = "iv_resent";
        PassportPingback.sendEmbedAltPingback(block, getPingbackBlock());
        countdownHandler.sendEmptyMessage(1);
        if (tokenFlag) {
            PassportLoginManager.getInstance().sendSecureSmsCode(getPingbackCode(), phoneNumber,
                    areaCode, "", this.verifyToken, vcodeCallback);
        } else {
            PassportLoginManager.getInstance().sendSecureSmsCode(getPingbackCode(), phoneNumber,
                    areaCode, "", null, vcodeCallback);
        }
    }

    @Override
    public void onCountdown(int countdown) {
        if (!isAdded()) {
            return;
        }
        // The resend control shows the seconds left and stays disabled until onCountdownFinished.
        viewHolder.verifyCodeView.setText(
                activity.getString(R.string.psdk_bind_phone_number_remain_counter, countdown));
        viewHolder.verifyCodeView.setEnabled(false);

    }

    @Override
    public void onCountdownFinished() {
        if (!isAdded()) {
            return;
        }
        viewHolder.verifyCodeView.setText(R.string.psdk_bind_phone_number_get_verify_code);
        viewHolder.verifyCodeView.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        PassportPingback.sendEmbedAltPingback("psprt_back", getPingbackBlock());
        // Back first closes the keyboard. Only a later press leaves the page: it finishes the
        // activity when logged in and otherwise shows the lite login page again.
        if (activity.isVerified()) {
            PassportUtils.hideKeyboard(activity);
        } else if (SessionHelper.isLoggedIn()) {
            finishActivity();
        } else {
            LiteAccountServiceImpl.Holder.instance.showLoginPage(activity);
        }
    }

    @Override
    public void onBlockClick(View v) {
        PassportUtils.showKeyboard(v, activity);
    }

    @Override
    public void onResend() {
        resendCode(false);
    }

    @Override
    public void onVerifyComplete() {
        String block = "iv_sent";
        PassportPingback.sendEmbedAltPingback(block, getPingbackBlock());
        viewHolder.pendingDigits = null;
        showLoading();
        smsCode = "";
        // Blocks are joined in list order, e.g. six blocks "1" to "6" give "123456".
        for (EditText rEditText : viewHolder.codeBlocks) {
            smsCode += rEditText.getText().toString();
        }

        int action = pageAction;
        // Actions 4 and 5 log in or register directly; any other action hands the page to the lite
        // service.
        if (action == 4 || action == 5) {
            submitSmsCode();
        } else {
            LiteAccountServiceImpl.Holder.instance.switchPage(activity, action, this);
        }
    }

    public void verifySmsCode() {
        // inspectFlag picks the verify-center report over the plain SMS check; both report to
        // VcodeCallback.
        VcodeCallback callback = new VcodeCallback(this);
        if (inspectFlag) {
            // The verify-center check (PassportLoginUiImpl.reportError), as VerifyCodePage does.
            LiteAccountServiceImpl.Holder.instance.reportError(smsCode, callback);
        } else {
            PassportLoginManager.getInstance().verifySmsCode(areaCode, smsCode, phoneNumber,
                    getPingbackCode(), callback);
        }
    }

    public void submitSmsCode() {
        PassportLoginManager.getInstance().smsLoginOrRegister(getPingbackCode(), areaCode,
                phoneNumber, smsCode, new SmsTokenCallback(this));
    }

    public final void checkPhone(String token, boolean isNew) {
        // The flag goes to LoginSmsCallback, which stores it as the new-registration flag on
        // success.
        SessionHelper.loadWithCallback(token, new LoginSmsCallback(this, isNew));
    }

    public void showLoading() {
        String msg = activity.getString(R.string.psdk_loading_wait);
        // The dialog is built once and reused, and later calls only refresh the message and show
        // it again. Back cancels it; touches outside do not.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.activity);
            if (this.loadingDialog.getWindow() != null) {
                this.loadingDialog.getWindow().setGravity(Gravity.CENTER);
            }
            this.loadingDialog.setMessage(msg);
            this.loadingDialog.setCancelable(true);
            this.loadingDialog.setCanceledOnTouchOutside(false);
        }

        if (!PassportUtils.isEmptyOrNull(msg)) {
            this.loadingDialog.updateMessage(msg);
        }

        this.loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    public void showError(String msg, @Nullable String errorCode) {

        // Every code line is marked enabled and selected, the blocks are emptied with focus on the
        // first, and input is locked. resetRunnable is posted after 850 ms. While inputLocked is
        // set, delete in SmsKeyListener sends message 0 to resetHandler instead of clearing a
        // block.
        viewHolder.pendingDigits = null;
        for (View view : viewHolder.codeLines) {
            view.setEnabled(true);
            view.setSelected(true);
        }

        ToastUtils.showToast(activity, msg);

        viewHolder.currentIndex = 0;
        viewHolder.getCurrentBlock().requestFocus();
        for (TextView view : viewHolder.codeBlocks) {
            view.setText(null);
        }

        viewHolder.inputLocked = true;
        viewHolder.resetHandler.postDelayed(viewHolder.resetRunnable, 850);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending ticks so the countdown stops with the view.
        this.countdownHandler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard reopens on the current block each time the page resumes.
        PassportUtils.showKeyboard(viewHolder.getCurrentBlock(), activity);
    }

}
