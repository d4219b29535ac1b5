/*
 * Forwards each click to AuthorizationActivity.reportAndFinish, which holds all of the click's
 * handling. The listener only keeps the activity so it can pass it along.
 */
package app.account.zalvofen;

import android.view.View;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

public class AuthorizationButtonListener implements View.OnClickListener {
    public final AuthorizationActivity activity;

    public AuthorizationButtonListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthorizationActivity.reportAndFinish(activity);
    }
}
