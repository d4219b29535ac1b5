/*
 * Receives the outcome of a finger login request and updates the activity for each case. Success
 * sends a pingback, records finger as the last login way, marks the finger as registered, hides
 * loading and calls requestOrFinish. Cancel and failure both hide loading and pass the page and
 * countdown handler from the constructor to PassportHelper.onFingerAuthFailed. The one exception
 * is failure code P00908, which goes to QR verification instead.
 */
package app.login.finger;

import com.iqiyi.flag.R;

import account.ui.base.BaseAccountActivity;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import thirdparty.finger.FingerLoginHelper;
import lite.sms.verify.CountdownHandler;
import app.account.page.BaseAccountPage;

public final class FingerLoginResultListener implements ActionListener {

    public FingerLoginResultListener(final BaseAccountActivity activity, final BaseAccountPage params, final CountdownHandler handler) {
        this.activity = activity;
        this.loginParams = params;
        this.handler = handler;
    }

    public final BaseAccountActivity activity;
    public final BaseAccountPage loginParams;
    public final CountdownHandler handler;

    @Override
    public void onSuccess() {
        PassportPingback.sendAltPingback("", "finger_login0k");
        PassportHelper.setLastLoginWay("login_last_by_finger");
        FingerLoginHelper.setFingerRegistered(true);
        activity.hideLoading();
        activity.requestOrFinish();
        LogUtil.log("FingerLoginHelper ", "login by finger success");
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        // Cancel is reported with an empty code and the generic network-failure text, and then the
        // guide is shown again.
        String msg = activity.getString(R.string.psdk_tips_network_fail_and_try);
        PassportHelper.onFingerAuthFailed(activity, loginParams, handler, "", msg);
        PassportHelper.showFingerGuide(activity);
    }

    @Override
    public void onFailure(String code, String reason) {
        activity.hideLoading();
        PassportPingback.sendQosPingback(4, code);
        if ("P00908".equals(code)) {
            // This startQrVerify comes from app.login.prefetch.PassportHelper, not the imported
            // app.passport.helper one, and is given the server's reason string unchanged.
            app.login.prefetch.PassportHelper.startQrVerify(activity, reason);
        } else {
            PassportHelper.onFingerAuthFailed(activity, loginParams, handler, code, reason);
        }
    }

}
