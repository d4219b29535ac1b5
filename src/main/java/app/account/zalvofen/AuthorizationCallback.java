/*
 * Handles the outcome of the authorization request on AuthorizationActivity. Both paths do nothing
 * once the activity is finishing, and otherwise hide the loading state. A failure with a String
 * message opens a dialog whose OK button just dismisses it, and any other failure shows a network
 * toast. A success sets an OK result, calls sendWillCloseFrom and finishes.
 */
package app.account.zalvofen;

import com.iqiyi.flag.R;
import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.ToastUtils;
import app.ui.dialog2.CustomDialog;

public class AuthorizationCallback extends Callback {
    public final AuthorizationActivity activity;

    public AuthorizationCallback(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object object) {
        // Skips all UI work on an activity that is already finishing.
        if (activity.isFinishing()) return;
        activity.hideLoading();
        // Only a String payload is shown to the user as text. Other failure objects fall back to
        // the generic network message.
        if (object instanceof String) {
            // show dialog with message
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
            builder.message = (String) object;
            builder.setPositiveButton(R.string.psdk_btn_OK, new DialogOkListener(this));
            builder.create().setCanceledOnTouchOutside(false);
        } else {
            // show toast
            ToastUtils.show(activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The cast only checks the payload's type; a non-null payload that is not a Void throws
        // ClassCastException.
        Void unused = (Void) object;
        if (activity.isFinishing()) return;

        activity.hideLoading();
        ToastUtils.show(activity, R.string.psdk_auth_ok);
        // -1 is Activity.RESULT_OK, and it is set before sendWillCloseFrom and finish run.
        activity.setResult(-1);
        AuthorizationActivity.sendWillCloseFrom(activity);
        // finish activity
        activity.finish();
    }
}
