/*
 * Permission callback that reports the storage permission outcome to the UI handler's action
 * router and, when it is granted, asks the holder to pick an avatar image with argument 1. A
 * denial shows the router's storage permission tip instead.
 */
package profile.edit;

import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import account.ui.base.BaseAccountActivity;

public class SignTabCallback implements BaseAccountActivity.PermissionCallback {

    public final EditNameIconViewHolder owner;

    public SignTabCallback(EditNameIconViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onPermissionResult(String action, boolean allowed, boolean always) {
        // The session's UI handler is cast to PassportUiHandler, and its actionRouter receives the
        // activity and both flags unchanged.
        PassportUiHandler handler = (PassportUiHandler) SessionHelper.getUiHandler();
        handler.actionRouter.onStorageStatus(EditNameIconViewHolder.getActivity(owner), allowed, always);
        // Only the allowed flag decides whether picking starts; always is only passed on to the
        // router.
        if (allowed) {
            EditNameIconViewHolder.pickAvatarImage(owner, 1);
        }
    }

    @Override
    public void onPermissionDenied(boolean allowed, boolean always) {
        PassportUiHandler handler = (PassportUiHandler) SessionHelper.getUiHandler();
        handler.actionRouter.showStoragePermissionTip(EditNameIconViewHolder.getActivity(owner), allowed, always);
    }

}
