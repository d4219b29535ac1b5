/*
 * Dismisses the dialog whose button was clicked and does nothing else, whatever the button index i
 * is.
 */
package app.account.zalvofen;

import android.content.DialogInterface;

public class DialogOkListener implements DialogInterface.OnClickListener {
    public DialogOkListener(AuthorizationCallback authorizationCallback) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
