/*
 * Forwards a click to LoginHandler.goBack, which shows the under-login page or finishes the
 * activity.
 */
package passport.countdown;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final LoginHandler owner;

    public CancelClickListener(LoginHandler handler) {
        owner = handler;
    }

    @Override
    public void onClick(View view) {
        LoginHandler.goBack(owner);
    }
}
