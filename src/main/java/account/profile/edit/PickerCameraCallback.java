/*
 * Reports the camera permission outcome for a ProfileAvatarPicker to the session UI handler's
 * action router. A denial only passes on the rationale and permanent flags. A result always shows
 * the tip, and a grant then starts camera capture through launchPicker with type 0.
 */
package account.profile.edit;

import account.ui.base.BaseAccountActivity;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

public class PickerCameraCallback implements BaseAccountActivity.PermissionCallback {
    public final ProfileAvatarPicker picker;

    public PickerCameraCallback(ProfileAvatarPicker profileAvatarPicker) {
        this.picker = profileAvatarPicker;
    }

    @Override
    public void onPermissionDenied(boolean rationale, boolean permanent) {
        ((PassportUiHandler) SessionHelper.getUiHandler()).actionRouter.onCameraStatus(ProfileAvatarPicker.getHost(this.picker), rationale, permanent);
    }

    @Override
    public void onPermissionResult(String permission, boolean granted, boolean permanent) {
        ((PassportUiHandler) SessionHelper.getUiHandler()).actionRouter.showCameraPermissionTip(ProfileAvatarPicker.getHost(this.picker), granted, permanent);
        if (granted) {
            ProfileAvatarPicker.launchPicker(this.picker, 0);
        }
    }
}
