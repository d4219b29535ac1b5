/*
 * Reacts to a relogin attempt from the test activity: success refetches user info, failure opens
 * the relogin guide screen, and cancel does nothing.
 */
package app.passport.test.listener;

import android.content.Context;

import app.account.callback.ActionListener;

import org.velreren.android.video.ui.account.PassportTestActivity;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

public class ReloginListener implements ActionListener {

    private final PassportTestActivity activity;

    public ReloginListener(PassportTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.fetchUserInfo();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.getActivity();
        // The message is passed before the code, the reverse of onFailure's parameter order.
        GuideReLoginActivity.launchReLogin((Context) activity, message, code);
    }

    @Override
    public void onCancel() {

    }
}
