/*
 * Dialog button handler that records a statistics event for the given error code, if there is one,
 * and then always dismisses the dialog.
 */
package app.account.dialog;

import android.content.DialogInterface;
import app.http.request.PassportSignHelper;
import passport.pingback.PassportPingback;

public final class ProblemClickListener implements DialogInterface.OnClickListener {

	public final String errorCode;
	public final String helpUrl;

	public ProblemClickListener(String errorCode, String helpUrl) {
		this.errorCode = errorCode;
		this.helpUrl = helpUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		if (errorCode != null) {
			// P00117 sends a fixed pingback, and any other non-null code is reported with helpUrl.
			// A null code reports nothing.
			if ("P00117".equals(errorCode)) {
				PassportPingback.sendAltPingback("psprt_ok", "al_ronpwd");
			} else {
				PassportSignHelper.reportPsprtEvent(helpUrl, new String[]{errorCode, "1/1"});
			}
		}

		dialog.dismiss();
	}
}
