/*
 * Click handler for the confirm button when no positive listener is set: a click only dismisses
 * the dialog, and does nothing at all when dismissOnClick is false.
 */
package app.ui.dialog2;

import android.view.View;

public class PositiveDismissListener implements View.OnClickListener {
    public final CustomDialog.CustomDialogBuilder builder;
    public final CustomDialog dialog;

    public PositiveDismissListener(CustomDialog.CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.builder.dismissOnClick) {
            this.dialog.dismiss();
        }
    }
}
