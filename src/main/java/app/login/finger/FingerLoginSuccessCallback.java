/*
 * Handles the server result of a finger login request. Success records finger as the last login
 * way, marks finger as registered, sets the finger type, shows a toast with the user's email and
 * lets the activity request or finish; a LiteAccountActivity also sends a pingback. Failure sends
 * a QoS pingback carrying the code. It then shows the error inline on a VerifyCodePage that has a
 * countdown handler, or else shows the sign-in failed dialog, whose dismissal shows the finger
 * guide. Cancel shows a network toast and the guide.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import android.os.Handler;

import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import app.account.callback.ActionListener;
import thirdparty.finger.FingerLoginHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.device.util2.SessionHelper;
import lite.sms.verify.CountdownHandler;
import app.account.page.BaseAccountPage;
import app.account.verify.VerifyCodePage;
import account.ui.base.BaseAccountActivity;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public final class FingerLoginSuccessCallback implements ActionListener {
    public final BaseAccountActivity activity;
    public final BaseAccountPage state;

    public final CountdownHandler handler;

    @Override
    public void onFailure(String url, String msg) {
        activity.hideLoading();
        BaseAccountActivity accountActivity = activity;
        BaseAccountPage accountPage = state;
        // The CountdownHandler is held as a plain Handler, because only sendEmptyMessage is used
        // on it.
        Handler countdownHandler = handler;

        // The failure code travels with the QoS pingback before the path is chosen.
        PassportPingback.sendQosPingback(4, url);

        // P00405 takes the inline path for a VerifyCodePage when a handler exists, in a
        // LiteAccountActivity or not. The page is then cast to VerifyCodePage, so a lite activity
        // without a verify-code page takes the dialog path.
        if ("P00405".equals(url) && (accountPage instanceof VerifyCodePage) && (countdownHandler != null)) {
            accountActivity.hideLoading();
            VerifyCodePage page = ((VerifyCodePage) accountPage);
            // Message 2 goes to the countdown handler before the inline error text is shown.
            handler.sendEmptyMessage(2);
            page.showVerifyFailed(msg, url);
        } else {
            accountActivity.hideLoading();
            // Closing this dialog shows the finger guide and calls getPassportDir through
            // FingerGuideDismissListener.
            PassportUtilsKt.showSignInFailedDialogAndLog(accountActivity, msg, new FingerGuideDismissListener(accountActivity));
            PassportPingback.sendLoginFailed("");
        }
    }

    @Override
    public void onSuccess() {
        if (activity instanceof LiteAccountActivity) {
            PassportPingback.sendSimpleAltPingback("pssdkhf-fscs");
        }
        PassportHelper.setLastLoginWay("login_last_by_finger");
        FingerLoginHelper.setFingerRegistered(true);
        PassportUtilsKt.setFingerType(3);

        activity.hideLoading();
        // The email fills the placeholder in the success string.
        String email = SessionHelper.getUserEmail();

        String successStr = activity.getString(R.string.psdk_set_finger_success, email);
        ToastUtils.showToast(activity, successStr);

        FingerLoginHelper.setFingerRegistered(true);

        // This runs last, after the registration flags and the toast.
        activity.requestOrFinish();
        LogUtil.log("FingerLoginHelper ", "login by finger success");
    }

    public FingerLoginSuccessCallback(BaseAccountActivity activity2, BaseAccountPage accountPage, CountdownHandler countdownHandler) {
        activity = activity2;
        state = accountPage;
        handler = countdownHandler;
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        PassportHelper.showFingerGuide(activity);
    }
}
