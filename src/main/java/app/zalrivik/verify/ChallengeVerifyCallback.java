package app.zalrivik.verify;

import com.iqiyi.flag.R;
import account.ui.base.AnimationAwareActivity;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

/**
 * Result of PassportHelper.verifyChallenge (the challenge check before the email/phone verify
 * step). Success opens the verify page for the action with the phone, area code and email;
 * failure and cancel hide the loading indicator first, like MainDeviceCallback.
 */
public final class ChallengeVerifyCallback implements ActionListener {
    public final AnimationAwareActivity host;
    public final String phone;
    public final String areaCode;
    public final String rpage;
    public final String email;
    public final int action;
    public final ActionCallback callback;

    public ChallengeVerifyCallback(AnimationAwareActivity host, String phone, String areaCode, String rpage, String email, int action, ActionCallback callback) {
        this.host = host;
        this.phone = phone;
        this.areaCode = areaCode;
        this.rpage = rpage;
        this.email = email;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        host.hideLoading();
        PassportHelper.openVerifyPage(host, phone, areaCode, email, action, callback);
    }

    @Override
    public void onFailure(String code, String message) {
        host.hideLoading();
        PassportSignHelper.reportPsprtEvent(rpage, new String[]{code});
        PassportHelper.showSignInFailedDialogAndLog(host, message, code, rpage, null);
    }

    @Override
    public void onCancel() {
        host.hideLoading();
        PassportUtils.hideKeyboard(host);
        PassportPingback.sendAltPingback("psprt_timeout", rpage);
        ToastUtils.showToast(host, host.getString(R.string.psdk_tips_network_fail_and_try));
    }
}
