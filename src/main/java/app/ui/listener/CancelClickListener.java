package app.ui.listener;

import android.content.DialogInterface;

/**
 * A dialog button that only cancels the dialog, so its cancel listener runs.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
