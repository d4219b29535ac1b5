package app.login.finger;

import com.iqiyi.flag.R;

import org.velreren.video.module.icommunication.Callback;

import app.account.page.BaseAccountPage;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import lite.sms.verify.CountdownHandler;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import thirdparty.finger.FingerLoginHelper;

/**
 * The finger plug-in's answer to a login uafRequest, as a String. "cancel" and an empty answer end
 * the flow (cancel closes the page when autoFinish is set), "no_match" clears the stored finger
 * login, and any other value is the uafResponse sent to uaf/response.action.
 */
public final class FingerLoginUafCallback extends Callback {
    public final FingerLoginRequestCallback owner;

    public FingerLoginUafCallback(FingerLoginRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        String uafResponse = (String) result;
        if (PassportUtils.isEmptyOrNull(uafResponse)) {
            owner.activity.hideLoading();
            ToastUtils.showToast(owner.activity, R.string.psdk_finger_auth_failed);
            PassportPingback.sendLoginFailed(owner.rpage);
        } else if ("cancel".equals(uafResponse)) {
            owner.activity.hideLoading();
            PassportPingback.sendAltPingback("psprt_cncl", "finger_login");
            PassportPingback.sendLoginCancel(owner.rpage);
            if (owner.autoFinish) {
                owner.activity.finish();
            }
        } else if ("no_match".equals(uafResponse)) {
            owner.activity.hideLoading();
            FingerLoginHelper.clearFingerLogin();
            ToastUtils.showToast(owner.activity, R.string.psdk_finger_invalid);
            PassportPingback.sendLoginFailed(owner.rpage);
        } else {
            PassportHelper.requestFingerLogin(owner.activity, uafResponse, PassportUtilsKt.getFingerUserId(),
                    (BaseAccountPage) null, (CountdownHandler) null);
        }
    }
}
