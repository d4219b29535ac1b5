/*
 * Handles the reply of the environment check for PhoneSafetyInspectionFragment. An error and a
 * non-A00000 reply both stop the rotation and show a failure dialog; dismissing it finishes the
 * activity through TaskDismissListener. An A00000 reply is stored in the fragment. With a token,
 * that token becomes the session id and the status is queried; without one, onInspectStatusChanged
 * runs only when isRetryExceeded returns true.
 */
package app.zalrivik.verify;

import com.iqiyi.flag.R;
import config.CheckEnvResult;
import app.account.callback.PassportManager;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import passport.helper.PassportUtils;

public class InspectCallback implements HttpCallback<CheckEnvResult> {
    public final PhoneSafetyInspectionFragment fragment;

    public InspectCallback(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onError(Object error) {
        // The localized inspect-error text is the fallback. A String error replaces it, and any
        // other error type keeps it.
        String name = this.fragment.activity.getString(R.string.psdk_security_inspect_error);
        if (error instanceof String) {
            name = (String) error;
        }
        // The inspecting rotation is stopped before the dialog is shown, on both failure paths.
        PhoneSafetyInspectionFragment.stopRotation(this.fragment);
        PassportUtilsKt.showSignInFailedDialogAndLog(this.fragment.activity, name, new TaskDismissListener(this));
    }

    @Override
    public void onSuccess(CheckEnvResult result) {
        CheckEnvResult checkEnvResult = result;
        if ("A00000".equals(checkEnvResult.code)) {
            PhoneSafetyInspectionFragment.setInspectStatus(this.fragment, checkEnvResult);
            // The token is saved as the PassportManager session id before queryStatus receives the
            // same result.
            if (!PassportUtils.isEmptyOrNull(checkEnvResult.token)) {
                PassportManager.getInstance().setSessionId(checkEnvResult.token);
                PhoneSafetyInspectionFragment.queryStatus(this.fragment, checkEnvResult);
            } else if (PhoneSafetyInspectionFragment.isRetryExceeded(this.fragment)) {
                PhoneSafetyInspectionFragment.onInspectStatusChanged(this.fragment);
            }
        } else {
            String name = this.fragment.activity.getString(R.string.psdk_security_inspect_error);
            // msg replaces the fallback only when it is a non-null String, because instanceof is
            // false for null.
            if (checkEnvResult.msg instanceof String) {
                name = checkEnvResult.msg;
            }
            PhoneSafetyInspectionFragment.stopRotation(this.fragment);
            PassportUtilsKt.showSignInFailedDialogAndLog(this.fragment.activity, name, new TaskDismissListener(this));
        }
    }
}
