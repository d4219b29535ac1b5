/*
 * Click listener that forwards a tap to PassportFingerLoginActivity.openFingerprint, passing the
 * AnimationAwareActivity it was built with.
 */
package app.account.finger;

import android.view.View;

import account.ui.base.AnimationAwareActivity;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class FingerSetupClickListener implements View.OnClickListener {
    public final PassportFingerLoginActivity activity;
    public final AnimationAwareActivity baseActivity;

    public FingerSetupClickListener(PassportFingerLoginActivity activity, AnimationAwareActivity baseActivity) {
        this.activity = activity;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openFingerprint(baseActivity);
    }
}
