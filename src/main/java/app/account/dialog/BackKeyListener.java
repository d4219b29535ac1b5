package app.account.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

	public BackKeyListener() {
	}

	// Consumes the back key so it cannot close the dialog.
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		// 4 is the back key code. Every other key returns false and is handled normally.
		return keyCode == 4;
	}
}
