/*
 * Click handler for the forgotten-password link. It sends the lost_pwd pingback with the caller's
 * source string, then asks the owner fragment to open its find-password flow.
 */
package app.login.panel;

import android.view.View;

import passport.pingback.PassportPingback;

public class LostPasswordClickListener implements View.OnClickListener {

    public final AbstractPhoneLoginFragment owner;
    public final String source;

    public LostPasswordClickListener(AbstractPhoneLoginFragment owner, String source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("lost_pwd", source);
        owner.goToFindPassword();
    }
}
