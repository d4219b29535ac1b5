/*
 * A Runnable that marks finger logout as done: it deselects the given label, shows a success
 * toast, and records that no finger is registered.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.widget.TextView;

import account.ui.base.AnimationAwareActivity;
import app.device.util2.SessionHelper;
import app.passport.helper.ToastUtils;
import thirdparty.finger.FingerLoginHelper;

public class FingerLogoutSuccessTask implements Runnable {

    public final TextView label;
    public final AnimationAwareActivity context;

    public FingerLogoutSuccessTask(SafetyPage host, TextView label, AnimationAwareActivity context) {
        this.label = label;
        this.context = context;
    }

    @Override
    public void run() {
        label.setSelected(false);
        // The toast text is resolved from the given activity, but the toast itself is shown with
        // the context from SessionHelper.
        ToastUtils.show(SessionHelper.getContext(), context.getString(R.string.psdk_logout_finger_success));
        FingerLoginHelper.setFingerRegistered(false);
    }
}
