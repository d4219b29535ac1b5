/*
 * Click handler for the right button that sends a sale pingback, opens the dialog's link URL in a
 * web view and then dismisses the dialog.
 */
package app.account.dialog;

import android.view.View;
import passport.pingback.PassportPingback;

public class OfflineRightClickListener implements View.OnClickListener {

	public final OfflineDialog dialog;

	public OfflineRightClickListener(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String curPage;
		String pingback;
		// msgType 1 reports offline-devmain-sale and any other value reports offline-devover-sale.
		// The current page is the dialog's stat page either way.
		if (OfflineDialog.getMsgType(this.dialog) == 1) {
			curPage = OfflineDialog.getStatPageOf(this.dialog);
			pingback = "offline-devmain-sale";
		} else {
			curPage = OfflineDialog.getStatPageOf(this.dialog);
			pingback = "offline-devover-sale";
		}

		PassportPingback.sendAltPingback(pingback, curPage);
		OfflineDialog.openUrl(this.dialog, OfflineDialog.getLinkUrl(this.dialog));
		this.dialog.dismiss();
	}
}
