/*
 * Runs when the sign-in failure dialog from SaveNickCallback is dismissed, and reports an error
 * with a null entity to that callback's wrapped callback, if one was given.
 */
package profile.edit;

import android.content.DialogInterface;

public class DismissCallback implements DialogInterface.OnDismissListener {
    public final SaveNickCallback owner;

    public DismissCallback(SaveNickCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.callback != null) {
            owner.callback.onError(null);
        }
    }
}
