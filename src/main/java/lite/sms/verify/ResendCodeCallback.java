/*
 * Handles the result of SmsVerifyFragment.resendCode. Failures and errors stop the countdown so
 * resend is offered again; failure P00223 may start slide verification instead, whose token
 * returns through onActivityResult for another resend. Success clears the code blocks and puts the
 * cursor on the first one.
 */
package lite.sms.verify;

import passport.login.LoginSession;
import com.iqiyi.flag.R;
import android.widget.TextView;
import app.account.callback.FullActionListener;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import config.CheckEnvResult;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class ResendCodeCallback implements FullActionListener {

    public final SmsVerifyFragment fragment;

    public ResendCodeCallback(SmsVerifyFragment f) {
        fragment = f;
    }

    @Override
    public void onFailure(String code, String msg) {
        // Sent before the isAdded() check, unlike in onError, so the failure is reported even when
        // the page is gone.
        PassportPingback.sendPsprtPingback(fragment.getPingbackBlock(), new String[]{code});
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        // Stops the countdown that resendCode started and re-enables the resend control.
        fragment.countdownHandler.sendEmptyMessage(2);
        CheckEnvResult result = LoginSession.InstanceHolder.instance.authInfo;
        // P00223 with an auth level other than 3 opens slide verification. 1505 must match the
        // request code checked in SmsVerifyFragment.onActivityResult, which resends with the returned token.
        if ("P00223".equals(code) && result != null && result.level != 3) {
            PassportUtilsKt.startSlideVerify(fragment.activity, fragment, 1505, result.token, app.passport.helper.PassportHelper.toActionCode(fragment.getPageAction()));
        } else {
            ToastUtils.showToast(fragment.activity, msg);
        }
    }

    @Override
    public void onError(Object object) {
        if (!fragment.isAdded()) {
            return;
        }
        PassportPingback.sendEmbedAltPingback("psprt_timeout", fragment.getPingbackBlock());
        fragment.hideLoading();
        fragment.countdownHandler.sendEmptyMessage(2);
        ToastUtils.showToast(fragment.activity, R.string.psdk_net_err);

    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        ToastUtils.showToast(fragment.activity, R.string.psdk_phone_email_register_vcodesuccess);
        // The index goes back to block 0 and the keyboard opens there; all blocks are then emptied
        // so the new code is typed from the start.
        fragment.viewHolder.currentIndex = 0;
        PassportUtils.showKeyboard(fragment.viewHolder.getCurrentBlock(), fragment.activity);
        for (TextView rtv : fragment.viewHolder.codeBlocks) {
            rtv.setText(null);
        }

    }

    @Override
    public void onRetry() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        // The countdown is not stopped here, so resend stays disabled until it runs out.
        ToastUtils.showToast(fragment.activity, R.string.psdk_sms_over_limit_tips);
    }
}
