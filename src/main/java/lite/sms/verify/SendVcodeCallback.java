/*
 * Turns the result of the first code request into UI. A network error or the rate limit shows a
 * toast. Failure P00223 with an auth level other than 3 starts slide verification. Success either
 * calls onInspectPassed or opens SmsVerifyFragment in place of the sending page, passing the
 * owner's phoneNumber and areaCode set in sendVerifyCode.
 */
package lite.sms.verify;

import passport.login.LoginSession;
import com.iqiyi.flag.R;
import android.os.Bundle;
import app.account.callback.FullActionListener;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import config.CheckEnvResult;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

/**
 * Handles the first SMS send from AbstractSmsLoginFragment. Every result hides the loading dialog and
 * re-enables sendButton, so the user can send again.
 */
public class SendVcodeCallback implements FullActionListener {
    public final AbstractSmsLoginFragment owner;

    public SendVcodeCallback(AbstractSmsLoginFragment f) {
        owner = f;
    }

    @Override
    public void onError(Object object) {
        owner.hideLoading();
        owner.sendButton.setEnabled(true);
        PassportPingback.sendEmbedAltPingback("psprt_timeout", owner.getPingbackName());
        ToastUtils.showToast(owner.activity, R.string.psdk_net_err);
    }

    @Override
    public void onRetry() {
        owner.hideLoading();
        owner.sendButton.setEnabled(true);
        PassportUtils.hideKeyboard(owner.activity);
        // Reported as P00174 under the page's pingback name and followed by a login-failed
        // pingback.
        PassportPingback.sendEmbedAltPingback("psprt_P00174", owner.getPingbackName());
        ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_sms_over_limit_tips));
        PassportPingback.sendLoginFailed(owner.getPingbackName());
    }

    @Override
    public void onSuccess() {
        owner.hideLoading();
        ToastUtils.showToast(owner.activity, R.string.psdk_phone_email_register_vcodesuccess);
        owner.sendButton.setEnabled(true);
        // The keys must match what SmsVerifyFragment.createView reads. The page action later picks
        // the verify page's pingback block and decides whether submitSmsCode runs.
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", owner.phoneNumber);
        bundle.putString("areaCode", owner.areaCode);
        bundle.putInt("page_action_vcode", owner.getPageAction());
        LoginSession.InstanceHolder.instance.autoLogin = false;

        if (owner.isInspectFlag()) {
            owner.onInspectPassed();
        } else {
            LiteAccountActivity activity = owner.activity;

            // The verify page is added with tag "LiteSmsVerifyUI" before this page removes itself
            // from the container; the bundle is used only on this path.
            SmsVerifyFragment fragment = new SmsVerifyFragment();
            fragment.setArguments(bundle);
            fragment.showFragment(activity, "LiteSmsVerifyUI");
            owner.removeFragment();
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        PassportPingback.sendPsprtPingback(owner.getPingbackName(), new String[]{code});
        owner.hideLoading();
        owner.sendButton.setEnabled(true);
        // The keyboard is hidden before either the slide check opens or the error toast shows.
        PassportUtils.hideKeyboard(owner.activity);
        CheckEnvResult result = LoginSession.InstanceHolder.instance.authInfo;

        // 1501 must match the request code checked in AbstractSmsLoginFragment.onActivityResult, which resends with the
        // returned token. The login-failed pingback is sent only on the toast path.
        if ("P00223".equals(code) && result != null && result.level != 3) {
            PassportUtilsKt.startSlideVerify(owner.activity, owner.getFragment(), 1501, result.token, app.passport.helper.PassportHelper.toActionCode(owner.getPageAction()));
        } else {
            ToastUtils.showToast(owner.activity, msg);
            PassportPingback.sendLoginFailed(owner.getPingbackName());
        }
    }
}
