/*
 * Reacts to the outcome of a main-device action for the host activity, using the token, ticket,
 * channel, page type and callback given at construction. Success hides loading, shows a set-device
 * or change-device toast and logs in with the token and ticket. Cancel sends a timeout pingback
 * and shows a network-failure toast. Failure reports the code. P00223 goes on to the verify page,
 * either directly or after a verify-center init whose reply DeviceResponseCallback handles; any
 * other code shows the sign-in failure dialog.
 */
package app.zalrivik.verify;

import com.iqiyi.flag.R;
import account.ui.base.AnimationAwareActivity;
import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.login.ui.LoginUiProxy;
import passport.pingback.PassportPingback;

public final class MainDeviceCallback implements ActionListener {
    /**
     * Passed on unchanged to PassportHelper.openVerifyPage, both here and from
     * DeviceResponseCallback.
     */
    public final ActionCallback callback;
    public final String channel;
    /**
     * Key for the timeout pingback and the failure report; DeviceResponseCallback also reads it
     * for its error dialog.
     */
    public final String eventId;
    public final AnimationAwareActivity host;
    public final int pageType;
    public final String ticket;
    public final String token;

    @Override
    public void onCancel() {
        this.host.hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", this.eventId);
        ToastUtils.showToast(this.host, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess() {
        this.host.hideLoading();
        // phone (the change-main-device flag) must equal the string "1" for the change-device message. Null or any other value
        // shows the set-device message.
        if ("1".equals(PassportManager.getInstance().phone)) {
            ToastUtils.showToast(this.host, this.host.getString(R.string.psdk_inspect_change_main_device_success));
        } else {
            ToastUtils.showToast(this.host, this.host.getString(R.string.psdk_inspect_set_main_device_success));
        }
        LoginUiProxy.DelegateHolder.instance.loginWithToken(this.host, this.token, this.ticket);
    }

    @Override
    public void onFailure(String code, String message) {
        // The code is reported before any branch, so P00223 is counted too.
        PassportSignHelper.reportPsprtEvent(this.eventId, new String[]{code});
        if ("P00223".equals(code)) {
            // Null account info or an empty token skips the verify-center call and finishes with
            // openVerifyPage at once.
            if (LoginSession.LoginSessionHolder.instance.getAccountInfo() == null || PassportUtils.isEmptyOrNull(LoginSession.LoginSessionHolder.instance.getAccountInfo().token)) {
                this.host.hideLoading();
                PassportHelper.openVerifyPage(this.host, this.token, this.ticket, this.channel, this.pageType, this.callback);
                return;
            }
            // Loading stays visible here until DeviceResponseCallback hides it when the reply
            // arrives. The message and code go with that callback so that an init error still
            // shows this failure.
            core.app.vision.ar.util.PassportUtils.verifyCenterInit2(this.token, this.ticket, new DeviceResponseCallback(this, message, code));
            return;
        }
        // Every code other than P00223 ends here with the sign-in failure dialog.
        this.host.hideLoading();
        PassportHelper.showSignInFailedDialogAndLog(this.host, message, code, this.eventId, null);
    }

    public MainDeviceCallback(AnimationAwareActivity host, String token, String ticket, String eventId, String channel, int pageType, ActionCallback callback) {
        this.host = host;
        this.token = token;
        this.ticket = ticket;
        this.eventId = eventId;
        this.channel = channel;
        this.pageType = pageType;
        this.callback = callback;
    }
}
