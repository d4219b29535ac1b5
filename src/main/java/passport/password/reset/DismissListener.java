/*
 * Calls showEntranceOptions on the entrance UI whenever the watched dialog is dismissed, by a
 * button, by cancel or from code.
 */
package passport.password.reset;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    private final ModifyPwdEntranceUI ui;

    public DismissListener(ModifyPwdEntranceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ui.showEntranceOptions();
    }
}
