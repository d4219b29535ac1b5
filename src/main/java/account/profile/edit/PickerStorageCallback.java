/*
 * Reports the storage permission outcome for a ProfileAvatarPicker to the session UI handler's
 * action router. A denial only passes on the rationale and permanent flags. A result always shows
 * the storage tip, and a grant then opens the image chooser through launchPicker with type 1.
 */
package account.profile.edit;

import account.ui.base.BaseAccountActivity;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

public class PickerStorageCallback implements BaseAccountActivity.PermissionCallback {
    public final ProfileAvatarPicker picker;

    public PickerStorageCallback(ProfileAvatarPicker profileAvatarPicker) {
        this.picker = profileAvatarPicker;
    }

    @Override
    public void onPermissionDenied(boolean rationale, boolean permanent) {
        ((PassportUiHandler) SessionHelper.getUiHandler()).actionRouter.onStorageStatus(ProfileAvatarPicker.getHost(this.picker), rationale, permanent);
    }

    @Override
    public void onPermissionResult(String permission, boolean granted, boolean permanent) {
        ((PassportUiHandler) SessionHelper.getUiHandler()).actionRouter.showStoragePermissionTip(ProfileAvatarPicker.getHost(this.picker), granted, permanent);
        if (granted) {
            ProfileAvatarPicker.launchPicker(this.picker, 1);
        }
    }
}
