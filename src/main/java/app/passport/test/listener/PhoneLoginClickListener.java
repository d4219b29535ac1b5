package app.passport.test.listener;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import passport.helper.PassportUtils;

public class PhoneLoginClickListener implements View.OnClickListener {

    private final PhoneAccountActivity activity;

    public PhoneLoginClickListener(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, so it is closed before the back press runs.
        PassportUtils.hideKeyboard(activity);
        activity.handleBackPress();
    }
}
