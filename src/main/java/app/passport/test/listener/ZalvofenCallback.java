/*
 * Receives the login result from ZalvofenActivity and reinitializes the phone account activity
 * through initFrom only when login fails; a successful result does nothing here.
 */
package app.passport.test.listener;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public class ZalvofenCallback implements ZalvofenActivity.LoginResultListener {

    private final PhoneAccountActivity activity;

    public ZalvofenCallback(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean isSucc) {
        if (!isSucc) {
            PhoneAccountActivity.initFrom(activity);
        }
    }
}
