/*
 * Makes the back key cancel the account picker through MultiAccountDialog.cancel, which dismisses
 * it and then notifies its cancel listener; returning true consumes the key, while any other key
 * returns false and is left to the dialog.
 */
package passport.multiaccount;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class MultiAccountBackKeyListener implements DialogInterface.OnKeyListener {
    public final MultiAccountDialog dialog;

    public MultiAccountBackKeyListener(MultiAccountDialog multiAccountDialog) {
        this.dialog = multiAccountDialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is the back key
        if (i != 4) {
            return false;
        }
        MultiAccountDialog.cancel(this.dialog);
        return true;
    }
}
