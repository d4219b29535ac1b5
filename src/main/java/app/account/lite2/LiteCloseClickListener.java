/*
 * Handles the lite account close button. It sends a close pingback and a login-cancel pingback
 * under the current page name, hides the keyboard, then finishes the activity.
 */
package app.account.lite2;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class LiteCloseClickListener implements View.OnClickListener {
    public final LiteAccountActivity activity;

    @Override
    public void onClick(View v) {
        PassportPingback.sendEmbedAltPingback("psprt_close", activity.getPageName());
        PassportUtils.hideKeyboard(activity);
        PassportPingback.sendLoginCancel(activity.getPageName());
        // finish activity
        activity.finish();
    }

    public LiteCloseClickListener(LiteAccountActivity activity) {
        this.activity = activity;
    }

}
