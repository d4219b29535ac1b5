/*
 * Handles failure the same way as ReloginListener, opening the relogin guide with the failure
 * message and code, but a successful or cancelled relogin leaves the activity untouched.
 */
package app.passport.test.listener;

import android.content.Context;

import app.account.callback.ActionListener;

import org.velreren.android.video.ui.account.PassportTestActivity;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

public class ReloginNoopListener implements ActionListener {

    private final PassportTestActivity activity;

    public ReloginNoopListener(PassportTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String code, String message) {
        activity.getActivity();
        GuideReLoginActivity.launchReLogin((Context) activity, message, code);
    }

    @Override
    public void onCancel() {

    }
}
