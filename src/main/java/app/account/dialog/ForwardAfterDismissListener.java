/*
 * Click handler that dismisses the held dialog first and only afterwards forwards the clicked view
 * to the wrapped listener. A null listener only dismisses.
 */
package app.account.dialog;

import android.app.Dialog;
import android.view.View;

public final class ForwardAfterDismissListener implements View.OnClickListener {

	public final Dialog dialog;

	public final View.OnClickListener listener;

	public ForwardAfterDismissListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
