/*
 * Click handler for the cancel button when a negative listener is set: it passes the dialog and
 * BUTTON_NEGATIVE to that listener, then closes the dialog if dismissOnClick allows.
 */
package app.ui.dialog2;

import android.content.DialogInterface;
import android.view.View;

public class NegativeButtonListener implements View.OnClickListener {
    public final CustomDialog.CustomDialogBuilder builder;
    public final CustomDialog dialog;

    public NegativeButtonListener(CustomDialog.CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before any dismissal.
        builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
        // When dismissOnClick is false the dialog stays open, and the listener has to close it
        // itself.
        if (this.builder.dismissOnClick) {
            this.dialog.dismiss();
        }
    }
}
