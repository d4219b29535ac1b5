/*
 * Collects an SMS code for the selected account and logs in with it. sendSmsRequest asks for a
 * code, and VerifyRequestCallback then shows the dialog, starts the resend countdown, or starts
 * slide verification whose result comes back through onActivityResult as a retry. A finished code
 * goes through submitSmsCode to verifyLogin, SmsSendCallback passes the returned token to
 * submitVerifyCode, and SmsVerifyCallback handles that login's result. countdownHandler drives the
 * resend view through onCountdown and onCountdownFinished.
 */
package passport.multiaccount;

import com.iqiyi.flag.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import account.ui.base.BaseAccountActivity;
import app.passport.helper.PassportUtilsKt;
import passport.login.core.LoginSession;
import app.account.query.LoginManager;
import app.account.query.SessionHandler;
import lite.sms.verify.CountdownHandler;
import passport.login.PassportLoginManager;
import psdk.widget.PDV;
import psdk.widget.PTV;
import psdk.widget.PVCE;

public class SmsVerifyDialog extends DialogFragment implements CountdownHandler.CountdownListener {
    /**
     * Set in onAttach, so it is null before the dialog is attached; that is why sendSmsRequest
     * takes the activity as an argument.
     */
    public BaseAccountActivity activity;
    public PVCE codeInput;
    public CountdownHandler countdownHandler;
    public PTV resendView;
    public View rootView;
    /**
     * ticket and phone go with every SMS request and with verifyLogin, so set them before the
     * first request.
     */
    public String ticket;
    public String phone;
    public int verifyType;
    /**
     * When true, onCreateView only starts the countdown; when false it sends the SMS request
     * itself.
     */
    public boolean needsResend = false;

    public SmsVerifyDialog() {
        // The handler exists before any view does, so both countdown callbacks check isAdded() first.
        this.countdownHandler = new CountdownHandler(this);
    }

    /**
     * Only verifyType 30 submits the code; any other type ignores it. selectedAccount must hold the
     * tapped entry, because its token is read without a null check.
     */
    public static void submitSmsCode(SmsVerifyDialog smsVerifyDialog, String code) {
        // 30 is the verify type set by MultiAccountHandler
        if (smsVerifyDialog.verifyType == 30) {
            String ticket = smsVerifyDialog.ticket;
            String phone = smsVerifyDialog.phone;
            // A fresh LoginManager is handed to SmsSendCallback, which later uses it for the final
            // login.
            LoginManager loginManager = new LoginManager();
            String token = LoginSession.LoginSessionHolder.instance.selectedAccount.token;
            SmsSendCallback callback = new SmsSendCallback(smsVerifyDialog, loginManager);
            // The answer goes to SmsSendCallback, which does nothing once the dialog is no longer
            // added.
            passport.login.core.LoginManager.getInstance().verifyLogin(token, code, ticket, phone, callback);
        }
    }

    public static void resendSms(SmsVerifyDialog smsVerifyDialog) {
        // The dialog itself is the fragment here, so a slide verification started by this request
        // returns to its onActivityResult.
        smsVerifyDialog.sendSmsRequest(smsVerifyDialog.activity, smsVerifyDialog, null, false);
    }

    public static void close(SmsVerifyDialog smsVerifyDialog) {
        // Closing also finishes the activity, ending the whole flow rather than just hiding the
        // dialog.
        smsVerifyDialog.dismiss();
        smsVerifyDialog.activity.finish();
    }

    public static void submitCodeFor(SmsVerifyDialog smsVerifyDialog, SessionHandler sessionHandler, String token) {
        smsVerifyDialog.submitVerifyCode(sessionHandler, token);
    }

    /**
     * Static accessors used by the listener and callback classes in this package.
     */
    public static CountdownHandler getHandler(SmsVerifyDialog smsVerifyDialog) {
        return smsVerifyDialog.countdownHandler;
    }

    public static int getVerifyType(SmsVerifyDialog smsVerifyDialog) {
        return smsVerifyDialog.verifyType;
    }

    public static BaseAccountActivity getActivity(SmsVerifyDialog smsVerifyDialog) {
        return smsVerifyDialog.activity;
    }

    public static PVCE getCodeInput(SmsVerifyDialog smsVerifyDialog) {
        return smsVerifyDialog.codeInput;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseAccountActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String token;
        // result of the slide verification started with request code 30008
        if (requestCode != 30008) {
            return;
        }
        // -1 is Activity.RESULT_OK; a cancelled slide verification leaves things as they are.
        if (resultCode != -1) {
            return;
        }
        if (intent != null) {
            token = intent.getStringExtra("token");
        } else {
            token = null;
        }
        // The slide-verification token goes out as the sign, retrying the code request with it.
        sendSmsRequest(this.activity, this, token, false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.psdk_layout_multi_account_dialog, viewGroup);
        // No title, a transparent background, a 0.3 dim with FLAG_DIM_BEHIND (2) and centring
        // through gravity 17.
        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.requestFeature(1);
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.3f;
            window.addFlags(2);
            attributes.gravity = 17;
        }
        // Outside taps do not close it; the back key goes to close through SmsBackKeyListener.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new SmsBackKeyListener(this));
        this.codeInput = (PVCE) this.rootView.findViewById(R.id.et_verify_code);
        this.resendView = (PTV) this.rootView.findViewById(R.id.tv_resend);
        ImageView imageView = (PDV) this.rootView.findViewById(R.id.psdk_iv_cancel);
        TextView textView2 = (TextView) this.rootView.findViewById(R.id.tv_phone);
        String str = this.phone;
        // The phone is shown through maskText with " **** " as its mask.
        String maskText = PassportUtilsKt.maskText(null, str, " **** ");
        textView2.setText(getString(R.string.psdk_sms_sended, new Object[]{maskText}));
        // A full code triggers submitSmsCode; the resend view and the cancel icon call resendSms
        // and close.
        this.codeInput.setInputFinishListener(new VerifyCodeInputListener(this));
        this.resendView.setOnClickListener(new ResendClickListener(this));
        imageView.setOnClickListener(new CloseClickListener(this));
        View pinCodeEditText = this.codeInput;
        if (pinCodeEditText != null) {
            // Focus and the soft keyboard come up at once so the code can be typed without a tap.
            pinCodeEditText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) pinCodeEditText.getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(pinCodeEditText, 0);
            }
        }
        // In the MultiAccountHandler flow the code was already requested before show, so only the
        // countdown starts; otherwise the first request goes out now, with firstRequest false
        // because the views exist.
        if (this.needsResend) {
            this.countdownHandler.sendEmptyMessage(1);
        } else {
            sendSmsRequest(this.activity, this, null, false);
        }
        return this.rootView;
    }

    /**
     * sessionHandler must be a LoginManager. token is the one returned to SmsSendCallback.
     */
    public final void submitVerifyCode(SessionHandler sessionHandler, String token) {
        ((LoginManager) sessionHandler).showDialog(token, new SmsVerifyCallback(this));
    }

    @Override // lite.sms.verify.CountdownHandler.CountdownListener
    public void onCountdown(int secondsLeft) {
        if (!isAdded()) {
            return;
        }
        // While counting, the resend view is disabled with colour level 3 and shows the count.
        this.resendView.setTextcolorLevel(3);
        this.resendView.setEnabled(false);
        this.resendView.setText(getString(R.string.psdk_resend_count, new Object[]{Integer.valueOf(secondsLeft)}));
    }

    @Override // lite.sms.verify.CountdownHandler.CountdownListener
    public void onCountdownFinished() {
        if (!isAdded()) {
            return;
        }
        // At the end it is enabled again with colour level 4 and the resend text.
        this.resendView.setTextcolorLevel(4);
        this.resendView.setEnabled(true);
        this.resendView.setText(getString(R.string.psdk_modify_pwd_emailsent_resend));
    }

    public final void sendSmsRequest(BaseAccountActivity baseAccountActivity, Fragment fragment, String sign, boolean firstRequest) {
        // firstRequest is true only for the first request, which runs before the views exist, so
        // resendView is skipped.
        if (!firstRequest) {
            // Disabled at once so that a tap cannot repeat the request while it runs.
            this.resendView.setEnabled(false);
        }
        baseAccountActivity.showLoading(baseAccountActivity.getString(R.string.psdk_loading_wait));
        // firstRequest becomes the callback's isSmsFlow, and fragment, null on the first request,
        // receives any slide-verification result.
        PassportLoginManager.getInstance().requestSmsCodeWithVcode(this.verifyType, this.phone, this.ticket, sign, new VerifyRequestCallback(this, baseAccountActivity, firstRequest, fragment));
    }
}
