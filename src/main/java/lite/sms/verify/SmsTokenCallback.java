/*
 * Routes the reply to login-or-register. A URL opens in the lite service; a token with its flag
 * continues to session loading through checkPhone. A skip or back stops the countdown and shows
 * the message in a sign-in-failed dialog or on the code blocks.
 */
package lite.sms.verify;

import com.iqiyi.flag.R;
import android.text.TextUtils;
import app.account.callback.FlowController;
import app.passport.helper.PassportUtilsKt;
import passport.lite.facade.LiteAccountServiceImpl;
import passport.pingback.PassportPingback;

/**
 * Receives the result of smsLoginOrRegister started by submitSmsCode. onVerify passes its token
 * on to checkPhone, and it runs without the isAdded() check the other callbacks make.
 */
public class SmsTokenCallback implements FlowController {
    public final SmsVerifyFragment fragment;

    public SmsTokenCallback(SmsVerifyFragment f) {
        fragment = f;
    }

    @Override
    public void onNext(String url) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        // Stops the countdown before handing off to the URL page.
        fragment.countdownHandler.sendEmptyMessage(2);
        LiteAccountServiceImpl.Holder.instance.openUrl(fragment.activity, url, fragment.getPingbackBlock());
    }

    @Override
    public void onNextWithFlag(String token, boolean spam) {
        fragment.checkPhone(token, spam);
    }

    @Override
    public void onSkip(String msg) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        fragment.countdownHandler.sendEmptyMessage(2);
        // Example: "P00182#text" gives index 6 and shows "text". With no '#', indexOf returns -1
        // and substring(0) shows the whole message.
        if (!TextUtils.isEmpty(msg) && (msg.startsWith("P00182") || msg.startsWith("P00180"))) {
            // the text after '#' is shown in the dialog
            int index = msg.indexOf('#');
            String errorMsg = msg.substring(index + 1);
            PassportUtilsKt.showSignInFailedDialog(fragment.activity, errorMsg, null);
        } else {
            fragment.showError(msg, null);
        }
    }

    @Override
    public void onBack() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        PassportPingback.sendEmbedAltPingback("psprt_timeout", fragment.getPingbackBlock());
        fragment.countdownHandler.sendEmptyMessage(2);
        fragment.showError(fragment.getString(R.string.psdk_net_err), null);
    }
}
