/*
 * Click handler that opens the phone account flow from the test activity, passing the same fixed
 * arguments 1, null, false and -1 on every click.
 */
package app.passport.test.listener;

import android.view.View;

import org.velreren.android.video.ui.account.PassportTestActivity;
import app.passport.helper.PassportUtilsKt;

public class LoginClickListener implements View.OnClickListener {
    private final PassportTestActivity activity;

    public LoginClickListener(PassportTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getActivity();
        PassportUtilsKt.startPhoneAccount(activity, 1, null, false, -1);
    }
}
