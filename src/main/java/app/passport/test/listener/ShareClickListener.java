/*
 * Click handler that shows the sign-in failed dialog, using as its text the string form of a user
 * info object fixed when the listener was built.
 */
package app.passport.test.listener;

import android.view.View;

import org.velreren.android.video.ui.account.PassportTestActivity;
import app.passport.helper.PassportHelper;
import app.device.model.UserInfo2;

public class ShareClickListener implements View.OnClickListener {

    private final PassportTestActivity activity;
    private final UserInfo2 info;

    public ShareClickListener(PassportTestActivity activity, UserInfo2 info){
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        activity.getActivity();
        // info was captured in the constructor, so newer user info needs a new listener; a null
        // info throws NullPointerException here.
        PassportHelper.showSignInFailedDialogAndLog(activity, info.toString(), null, "", null);
    }
}
