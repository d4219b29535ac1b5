/*
 * Click handler for the neutral button when no neutral listener is set: a click only dismisses the
 * dialog, and does nothing at all when dismissOnClick is false.
 */
package app.ui.dialog2;

import android.view.View;

public class NeutralDismissListener implements View.OnClickListener {
    public final CustomDialog.CustomDialogBuilder builder;
    public final CustomDialog dialog;

    public NeutralDismissListener(CustomDialog.CustomDialogBuilder builder, CustomDialog dialog) {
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
