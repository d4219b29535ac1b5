/*
 * Relays the storage permission outcome for an AvatarPicker to the session UI handler's action
 * router. A denial only reports the rationale and permanent flags. A result always shows the
 * storage tip, and a grant then opens the image chooser through launchPicker with type 1.
 */
package account.profile.edit;

import account.ui.base.BaseAccountActivity;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

public class StoragePermissionCallback implements BaseAccountActivity.PermissionCallback {
    public final AvatarPicker picker;

    public StoragePermissionCallback(AvatarPicker avatarPicker) {
        this.picker = avatarPicker;
    }

    @Override
    public void onPermissionDenied(boolean rationale, boolean permanent) {
        ((PassportUiHandler) SessionHelper.getUiHandler()).actionRouter.onStorageStatus(AvatarPicker.getHost(this.picker), rationale, permanent);
    }

    @Override
    public void onPermissionResult(String permission, boolean granted, boolean permanent) {
        ((PassportUiHandler) SessionHelper.getUiHandler()).actionRouter.showStoragePermissionTip(AvatarPicker.getHost(this.picker), granted, permanent);
        if (granted) {
            AvatarPicker.launchPicker(this.picker, 1);
        }
    }
}
