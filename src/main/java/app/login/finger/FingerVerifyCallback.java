/*
 * Reacts to the result of an earlier finger verification step. On success it asks the service
 * router for a string (request 45058), using the current user token and secure-login flag, and
 * hands the reply to a UafResponseCallback that reads this object's activity. Failures branch by
 * code: P01100 starts an SMS captcha check of type 32, P00405 on a VerifyCodePage with a handler
 * shows the error on that page, and any other code finishes the activity and reports the error.
 */
package app.login.finger;

import account.ui.base.AnimationAwareActivity;
import passport.pingback.PassportPingback;
import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import app.passport.helper.PassportHelper;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import lite.sms.verify.CountdownHandler;
import app.account.page.BaseAccountPage;
import app.account.verify.VerifyCodePage;

public final class FingerVerifyCallback implements ActionListener {
    public FingerVerifyCallback(final AnimationAwareActivity activity, final BaseAccountPage params, final CountdownHandler handler) {
        this.activity = activity;
        this.loginParams = params;
        this.handler = handler;
    }

    public final AnimationAwareActivity activity;
    public final BaseAccountPage loginParams;
    public final CountdownHandler handler;

    @Override
    public void onSuccess() {
        String token = PassportManager.getInstance().userToken;
        boolean isEncrypt = PassportManager.getInstance().isSecureLogin();
        // UafResponseCallback reaches the activity through this listener's fields when the router
        // replies.
        final UafResponseCallback callback = new UafResponseCallback(this);
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.requestString(token, isEncrypt, 45058, callback);
    }

    @Override
    public void onCancel() {
        // Cancel finishes the activity first and then reports an empty code and reason.
        activity.finish();
        PassportHelper.reportLoginError("", "");
    }

    @Override
    public void onFailure(String code, String reason) {
        if ("P01100".equals(code)) {
            String token = SessionHelper.getAuthToken();
            PassportPingback.sendAltPingback("get_sms", "sms_fingerchack");
            String secret = SessionHelper.getUserSecret();
            final SmsVerifyCallback callback = new SmsVerifyCallback(activity, token,
                    secret,
                    32, true, "", null);
            PassportManager.getInstance().sendCaptchaCheck(32, token, secret, callback);
        } else if ("P00405".equals(code) && loginParams instanceof VerifyCodePage && handler != null) {
            activity.hideLoading();
            VerifyCodePage page = (VerifyCodePage) loginParams;
            // Message 2 is sent to the countdown handler before the page shows the failure, and
            // the activity is left open in this branch.
            handler.sendEmptyMessage(2);
            page.showVerifyFailed(reason, code);
        } else {
            activity.hideLoading();
            activity.finish();
            PassportHelper.reportLoginError(code, reason);
        }
    }
}
