/*
 * Decides what follows an attempt to switch to another account, based on the server's answer. A
 * verify token starts a further login whose result goes to SwitchCallback; error code P00606
 * starts SMS verification for the selected account's phone through SmsVerifyDialog; any other
 * failure shows the server message in a sign-in failure dialog, or a network toast when no message
 * came back.
 */
package passport.multiaccount;

import com.iqiyi.flag.R;
import account.ui.base.BaseAccountActivity;
import app.account.callback.PassportManager;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.login.core.LoginSession;
import app.account.query.AccountInfo;
import app.account.query.LoginManager;
import app.account.query.SessionHandler;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class MultiAccountHandler {
    public BaseAccountActivity activity;

    public SessionHandler controller;

    public String entryPoint;

    public MultiAccountHandler(BaseAccountActivity baseAccountActivity, SessionHandler sessionHandler, String entryPoint) {
        this.activity = baseAccountActivity;
        this.controller = sessionHandler;
        this.entryPoint = entryPoint;
    }

    /**
     * Handles the result of a login switch attempt, including both successful and failed verification scenarios.
     */
    public void handleSwitchResult(String errorCode, String errorMsg, String verifyToken) {
        // Every later branch uses the activity, so without one the result is only logged and
        // dropped.
        if (activity == null) {
            LogUtil.log("MultiAccountHandler--->", "onSwitchReturn becauseOf activity == null");
            return;
        }

        if (!PassportUtils.isEmptyOrNull(verifyToken)) {
            // The loading stays until SwitchCallback hides it on success, failure or cancel.
            activity.showLoading(activity.getString(R.string.psdk_loading_wait));
            ((LoginManager) controller).showDialog(verifyToken, new SwitchCallback(this));
            return;
        }

        // Handle specific error code
        if ("P00606".equals(errorCode)) {
            // Reset to 0 by SmsSendCallback once verifyLogin succeeds.
            PassportManager.getInstance().retryCount = 4;

            AccountInfo.AccountEntry entry = LoginSession.LoginSessionHolder.instance.selectedAccount;
            String phone = (entry != null) ? entry.phone : "";

            SmsVerifyDialog smsDialog = new SmsVerifyDialog();
            // needsResend makes onCreateView start the countdown instead of requesting a second
            // SMS, since the request below is already the first one.
            smsDialog.needsResend = true;
            smsDialog.verifyType = 30;
            smsDialog.phone = phone;
            smsDialog.ticket = "";
            // firstRequest true leaves resendView alone because no view exists yet; on an A00000
            // answer VerifyRequestCallback shows this dialog.
            smsDialog.sendSmsRequest(activity, null, "", true);
            return;
        }

        // Handle generic error messages
        if (!PassportUtils.isEmptyOrNull(errorMsg)) {
            PassportHelper.showSignInFailedDialogAndLog(activity, errorMsg, errorCode, entryPoint, null);
        } else {
            PassportPingback.sendAltPingback("psprt_timeout", entryPoint);
            ToastUtils.show(activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
