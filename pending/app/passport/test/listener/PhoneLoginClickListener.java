package app.passport.test.listener;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import sdk.core.base.common.helper.PassportUtils;

public class PhoneLoginClickListener implements View.OnClickListener {

    private final PhoneAccountActivity activity;

    public PhoneLoginClickListener(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, so it is closed before submitPhoneLogin runs.
        PassportUtils.hideKeyboard(activity);
        activity.submitPhoneLogin();
    }
}
