/*
 * When the sign-in-failed dialog opened by ProfileNicknameSaveCallback is dismissed, finishes the
 * host's activity, reached through callback, click listener and host.
 */
package app.ixvelia;

import android.content.DialogInterface;

public class ProfileNicknameDismissListener implements DialogInterface.OnDismissListener {

    public final ProfileNicknameSaveCallback owner;

    public ProfileNicknameDismissListener(ProfileNicknameSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.host.finishActivity();
    }
}
