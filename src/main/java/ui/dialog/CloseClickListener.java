/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package ui.dialog;

import android.content.DialogInterface;

public final class CloseClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
