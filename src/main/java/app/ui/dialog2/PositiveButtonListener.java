/*
 * Click handler for the confirm button when a positive listener is set: it passes the dialog and
 * BUTTON_POSITIVE to that listener, then closes the dialog if dismissOnClick allows.
 */
package app.ui.dialog2;

import android.content.DialogInterface;
import android.view.View;

public class PositiveButtonListener implements View.OnClickListener {
    public final CustomDialog.CustomDialogBuilder builder;
    public final CustomDialog dialog;

    public PositiveButtonListener(CustomDialog.CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before any dismissal.
        builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        // When dismissOnClick is false the dialog stays open, and the listener has to close it
        // itself.
        if (this.builder.dismissOnClick) {
            this.dialog.dismiss();
        }
    }
}
