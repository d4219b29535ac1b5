/*
 * Last step of SMS login for SmsVerifyFragment: receives the result of loading the session from
 * the token in checkPhone. Failure and cancel stop the countdown and show an error on the code
 * blocks. Success records SMS as the last login way, then either lets
 * LiteAccountServiceImpl.shouldShow keep the activity open or finishes it.
 */
package lite.sms.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import passport.helper.PassportUtils;
import passport.lite.facade.LiteAccountServiceImpl;
import passport.pingback.PassportPingback;

public class LoginSmsCallback implements ActionListener {
    public final SmsVerifyFragment fragment;
    /**
     * The flag checkPhone got from SmsTokenCallback.onNextWithFlag; on success it is stored as the
     * new-registration flag.
     */
    public final boolean autoLogin;

    public LoginSmsCallback(SmsVerifyFragment f, boolean autoLogin) {
        fragment = f;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onFailure(String code, String msg) {
        // The pingbacks here and in onSuccess are sent before the isAdded() check, so they go out even
        // when the screen work is skipped.
        PassportPingback.sendPsprtPingback(fragment.getPingbackBlock(), new String[]{code});
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        // Message 2 stops the resend countdown, and onCountdownFinished re-enables the resend
        // control.
        fragment.countdownHandler.sendEmptyMessage(2);
        fragment.showError(msg, code);
    }

    @Override
    public void onSuccess() {
        PassportPingback.sendEmbedSimpleAltPingback("mbasmslgnok");
        // AbstractSmsLoginFragment.sendVerifyCode reads this later to choose the "sl_relogin"
        // block.
        PassportHelper.setLastLoginWay("LoginBySMSUI");
        if (!fragment.isAdded()) {
            return;
        }

        PassportUtilsKt.setNewRegUser(autoLogin);

        PassportUtils.hideKeyboard(fragment.activity);
        fragment.hideLoading();
        if (LiteAccountServiceImpl.Holder.instance.shouldShow(autoLogin, fragment.activity, fragment)) {
            return;
        }

        fragment.finishActivity();
    }

    @Override
    public void onCancel() {
        if (!fragment.isAdded()) {
            return;
        }
        PassportPingback.sendEmbedAltPingback("psprt_timeout", fragment.getPingbackBlock());
        fragment.hideLoading();
        fragment.countdownHandler.sendEmptyMessage(2);
        fragment.showError(fragment.getString(R.string.psdk_net_err), null);
    }

}
