/*
 * Runs when the user confirms the phone number. It clears the session's verifying flag, then shows
 * a message dialog. When that dialog is dismissed, ChoiceDismissListener finishes verification and
 * navigates onward.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.view.View;
import app.passport.helper.PassportHelper;
import passport.login.core.LoginSession;

public class ConfirmClickListener implements View.OnClickListener {
    public final PhoneConfirmCallback owner;

    public ConfirmClickListener(PhoneConfirmCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View v) {
        LoginSession.LoginSessionHolder.instance.setVerifying(false);
        PassportHelper.showSignInFailedDialog(owner.host, owner.host.getString(R.string.psdk_verification_phone_comple_text1), new ChoiceDismissListener(this));
    }
}
