/*
 * Relays the camera permission outcome for an AvatarPicker to the session UI handler's action
 * router. A denial only reports the rationale and permanent flags. A result always shows the tip
 * first, and a grant then starts camera capture through launchPicker with type 0.
 */
package account.profile.edit;

import account.ui.base.BaseAccountActivity;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

public class CameraPermissionCallback implements BaseAccountActivity.PermissionCallback {
    public final AvatarPicker picker;

    public CameraPermissionCallback(AvatarPicker avatarPicker) {
        this.picker = avatarPicker;
    }

    @Override
    public void onPermissionDenied(boolean rationale, boolean permanent) {
        ((PassportUiHandler) SessionHelper.getUiHandler()).actionRouter.onCameraStatus(AvatarPicker.getHost(this.picker), rationale, permanent);
    }

    @Override
    public void onPermissionResult(String permission, boolean granted, boolean permanent) {
        ((PassportUiHandler) SessionHelper.getUiHandler()).actionRouter.showCameraPermissionTip(AvatarPicker.getHost(this.picker), granted, permanent);
        if (granted) {
            AvatarPicker.launchPicker(this.picker, 0);
        }
    }
}
