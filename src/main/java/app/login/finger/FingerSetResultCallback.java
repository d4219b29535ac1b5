/*
 * Handles the server result of setting up finger login from the SMS verify flow. Success hides
 * loading, shows a toast with the user's email, marks finger as registered and broadcasts
 * FINGER_SET_RESULT_SUCCESS. It then back-presses a VerifyCodePage in a FragmentStackActivity and
 * calls getPassportDir. Failure resends with the auth token for P01100, shows an inline error on a
 * VerifyCodePage, or shows the sign-in failed dialog. Cancel shows a network toast and calls
 * getPassportDir.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import android.content.Context;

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
import account.ui.base.FragmentStackActivity;

public final class FingerSetResultCallback implements ActionListener {
    /**
     * Countdown handler of the SMS page; while it is null, the inline P00405 path is not taken.
     */
    public final CountdownHandler handler;

    public final BaseAccountActivity activity;
    public final BaseAccountPage state;

    @Override
    public void onCancel() {
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        PassportHelper.getPassportDir(activity);
    }

    @Override
    public void onSuccess() {
        this.activity.hideLoading();
        String email = SessionHelper.getUserEmail();
        String string = activity.getString(R.string.psdk_set_finger_success, email);
        ToastUtils.showToast(activity, string);
        FingerLoginHelper.setFingerRegistered(true);
        PassportHelper.sendFingerRegisterBroadcast((Context) activity, "FINGER_SET_RESULT_SUCCESS");

        // Both checks must hold: the state is a VerifyCodePage and the activity is a
        // FragmentStackActivity.
        if (state instanceof VerifyCodePage) {
            if (activity instanceof FragmentStackActivity) {
                VerifyCodePage page = (VerifyCodePage) state;
                // The page's backEnabled flag is cleared before the activity handles the back
                // press.
                page.backEnabled = false;
                ((FragmentStackActivity) activity).handleBackPress();
            }
        }
        // getPassportDir runs on every success, after any back press.
        PassportHelper.getPassportDir(activity);
    }

    public FingerSetResultCallback(BaseAccountActivity activity2, BaseAccountPage page, CountdownHandler countdownHandler) {
        activity = activity2;
        state = page;
        handler = countdownHandler;
    }

    @Override
    public void onFailure(String s, String s2) {
        // P01100 passes the current auth token to sendSmsFingerWithTag and does not hide the loading
        // indicator here.
        if ("P01100".equals(s)) {
            String token = SessionHelper.getAuthToken();
            PassportHelper.sendSmsFingerWithTag(activity, token, "", "");
        } else if (("P00405".equals(s)) && (state instanceof VerifyCodePage) && handler != null) {
            activity.hideLoading();
            VerifyCodePage page = ((VerifyCodePage) state);
            // Message 2 goes to the countdown handler before the page shows the failure text and
            // code.
            handler.sendEmptyMessage(2);
            page.showVerifyFailed(s2, s);

        } else {
            activity.hideLoading();
            // When the dialog closes, DismissRefreshListener calls getPassportDir.
            PassportUtilsKt.showSignInFailedDialogAndLog(activity, s2, new DismissRefreshListener(this));
        }
    }
}
