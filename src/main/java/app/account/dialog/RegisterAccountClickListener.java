/*
 * Click handler that dismisses its dialog, sends a register_account pingback for the new_account
 * page, and then forwards the same view to an optional listener.
 */
package app.account.dialog;

import android.app.Dialog;
import android.view.View;
import passport.pingback.PassportPingback;

public final class RegisterAccountClickListener implements View.OnClickListener {

	public final Dialog dialog;

	public final View.OnClickListener listener;

	public RegisterAccountClickListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		PassportPingback.sendAltPingback("register_account", "new_account");
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
