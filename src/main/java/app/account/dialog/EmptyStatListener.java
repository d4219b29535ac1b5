/*
 * Click handler that sends a login-cancel pingback with an empty string argument and does nothing
 * else.
 */
package app.account.dialog;

import android.view.View;
import passport.pingback.PassportPingback;

public final class EmptyStatListener implements View.OnClickListener {

	public EmptyStatListener() {
	}

	@Override
	public void onClick(View v) {
		PassportPingback.sendLoginCancel("");
	}
}
