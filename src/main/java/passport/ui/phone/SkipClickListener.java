/*
 * Skip-button handler. It sends the skip pingback and sets isSubmitting so onKeyDown sends no back
 * pingback, then hands off to the activity's back handling.
 */
package passport.ui.phone;

import android.view.View;

import passport.pingback.PassportPingback;

public class SkipClickListener implements View.OnClickListener {

    public final SetPasswordUI fragment;

    public SkipClickListener(SetPasswordUI ui) {
        fragment = ui;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("skipsetpwd", fragment.getPageName());
        fragment.isSubmitting = true;
        fragment.activity.handleBackPress();
    }
}
