/*
 * Click handler that dismisses the held dialog and then hands the same view to the wrapped
 * listener. Nothing is forwarded when the listener is null.
 */
package app.account.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissProxyClickListener implements View.OnClickListener {

	public final Dialog dialog;

	public final View.OnClickListener listener;

	public DismissProxyClickListener(Dialog dialog, View.OnClickListener listener) {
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
