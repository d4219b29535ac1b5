/*
 * SMS verification dialog; its type decides what an entered code is sent for. It can start in two
 * orders. If start() runs first, it requests a code, sets sendPending and skips resendButton, and
 * onCreateDialog then only starts the countdown. Otherwise onCreateDialog requests the code
 * itself. submitVerifyCode sends the code with setMdevice for types 24 and 25, or unbindMdevice
 * for type 52, then notifies the listener. CountdownHandler drives onCountdown and
 * onCountdownFinished, which lock and unlock the resend button. activity comes from onAttach, so
 * the host must be a BaseAccountActivity.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import org.json.JSONObject;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import account.ui.base.BaseAccountActivity;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import lite.sms.verify.CountdownHandler;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

import psdk.widget.PTV;
import psdk.widget.PVCE;

/**
 * Dialog for verify sms code sent to user's mobile phone.
 */
public class VerifyCodeDialog extends DialogFragment implements CountdownHandler.CountdownListener {

    /**
     * Set in onAttach; start() and sendSms use the activity passed to them instead.
     */
    public BaseAccountActivity activity;
    public String phone;
    /**
     * Set by start() and overwritten from the arguments in onCreateDialog when arguments exist.
     */
    public int type;
    /**
     * Set by start(). When true, onCreateDialog() only starts the countdown, because start() has already
     * requested a code and a second request would send a second SMS.
     */
    public boolean sendPending = false;
    /**
     * Created with this dialog as its listener, so its ticks arrive in onCountdown and
     * onCountdownFinished.
     */
    public CountdownHandler handler = new CountdownHandler(this);
    public VerifyCodeListener listener;
    /**
     * Stays null until onCreateDialog inflates the view; onCountdown and onCountdownFinished use
     * it without a null check.
     */
    public PTV resendButton;
    public PVCE codeInput;

    /**
     * One callback instance serves both the setMdevice and unbindMdevice requests.
     */
    public HttpCallback<JSONObject> smsCallback = new VerifyCodeCallback(this);

    /**
     * Sends the entered code to set or unbind the main device, depending on the dialog type.
     */
    public static void submitVerifyCode(VerifyCodeDialog dialog, String verifyCode) {
        int type = dialog.type;
        // For example, type 28 from PhoneOnlineDetailUI matches neither branch, so no request is
        // sent and only the listener below acts.
        if (type != 24 && type != 25) {
            if (type == 52) {
                MdeviceApiNew.unbindMdevice(type, SessionHelper.getUserSecret(), verifyCode, dialog.phone,
                        dialog.smsCallback);
                LogUtil.log("VerifyCodeDialog", "request unbindMdevice");
            }
        } else {
            MdeviceApiNew.setMdevice(dialog.type, SessionHelper.getUserSecret(), verifyCode, dialog.phone,
                    dialog.smsCallback);
            LogUtil.log("VerifyCodeDialog", "request setMdevice");
        }
        // The listener is called right after the request is sent, without waiting for the reply.
        VerifyCodeListener listener = dialog.listener;
        if (listener != null) {
            listener.onVerified(verifyCode);
        }
    }

    public static void resendSms(VerifyCodeDialog dialog) {
        // Not from start(), so sendSms disables resendButton first; it needs onCreateDialog() to have run.
        dialog.sendSms(dialog.activity, dialog, null, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // activity must already be set by onAttach when this runs.
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        View view = View.inflate(activity, R.layout.psdk_verify_code_dialog, null);
        dialog.setContentView(view);
        Bundle args = getArguments();
        // These values replace the ones start() set; showVerifyDialog puts the same phone and type
        // into the arguments, so the two agree.
        if (args != null) {
            phone = args.getString("phone");
            type = args.getInt("type");
        }

        if (type == 52) {
            PassportPingback.sendSimpleAltPingback("devmng-maincls-verpop");
        }

        // The window is fixed at 270dp wide, with its height wrapping the content, centred.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = PassportUtils.dpToPx(270.0F);
            lp.gravity = Gravity.CENTER;
        }

        codeInput = (PVCE) view.findViewById(R.id.et_verify_code);
        resendButton = (PTV) view.findViewById(R.id.tv_resend);
        TextView cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        TextView phoneView = (TextView) view.findViewById(R.id.tv_phone);
        // Only the masked form of the phone is shown in the prompt.
        String encryptedPhone = PassportUtilsKt.maskText(null, phone, " **** ");
        phoneView.setText(getString(R.string.psdk_sms_sended, encryptedPhone));

        codeInput.setInputFinishListener(new VerifyInputListener(this));
        cancelButton.setOnClickListener(new DismissClickListener(this));
        resendButton.setOnClickListener(new ResendClickListener(this));

        // When start() has already requested a code, message 1 goes to the countdown handler
        // instead of a second request, so no second SMS is sent.
        if (sendPending) {
            handler.sendEmptyMessage(1);
        } else {
            sendSms(activity, this, null, false);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result 9595, the code is requested again with the returned token. Because fromStart
        // is false, the view must already exist.
        if (requestCode == 9595 && resultCode == Activity.RESULT_OK) {
            String token = data != null ? data.getStringExtra("token") : null;
            sendSms(activity, this, token, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a BaseAccountActivity.
        this.activity = (BaseAccountActivity) context;
    }

    /**
     * May run before onCreateDialog(). fromStart true keeps sendSms away from resendButton, which is null until
     * onCreateDialog() inflates the view.
     */
    public void start(int type, String phone, BaseAccountActivity activity, Fragment host, String token) {
        // The flag is set before the request goes out, so a dialog created while the request is
        // pending will not send another one.
        sendPending = true;
        this.type = type;
        this.phone = phone;

        sendSms(activity, host, token, true);
    }

    public final void sendSms(final BaseAccountActivity activity, Fragment host, String token,
            final boolean fromStart) {
        // resendButton stays disabled while the request is pending; onCountdownFinished enables it
        // again.
        if (!fromStart) {
            resendButton.setEnabled(false);
        }
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        MdeviceApiNew.getSmsCode(type, phone, SessionHelper.getUserSecret(), token,
                new VerifyResultCallback(this, activity, fromStart, host));
    }

    @Override
    public void onCountdown(int seconds) {
        // Countdown messages can arrive after the dialog is detached, and then the button is left
        // alone.
        if (!isAdded()) {
            return;
        }

        // Text colour level 3 is used while counting down and level 4 once resending is possible.
        resendButton.setTextcolorLevel(3);
        resendButton.setEnabled(false);
        resendButton.setText(getString(R.string.psdk_resend_count, seconds));
    }

    @Override
    public void onCountdownFinished() {
        if (!isAdded()) {
            return;
        }

        resendButton.setTextcolorLevel(4);
        resendButton.setEnabled(true);
        resendButton.setText(getString(R.string.psdk_modify_pwd_emailsent_resend));
    }

    /**
     * submitVerifyCode calls onVerified with each submitted code.
     */
    interface VerifyCodeListener {

        void onVerified(String verifyCode);

        void onSuccess();
    }
}
