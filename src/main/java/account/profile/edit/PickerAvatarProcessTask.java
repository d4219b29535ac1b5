/*
 * Runs the same in-place shrink for a ProfileAvatarPicker as PickerAvatarProcessRunnable, then
 * passes the path to the page callback through uploadAvatar. Exceptions are not caught here and
 * reach the caller.
 */
package account.profile.edit;

import android.graphics.Bitmap;

import profile.edit.EditInfoUtils;

public class PickerAvatarProcessTask implements Runnable {
    public final ProfileAvatarPicker picker;

    public PickerAvatarProcessTask(ProfileAvatarPicker profileAvatarPicker) {
        this.picker = profileAvatarPicker;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A picker with no host ends the task with no file change.
        if (ProfileAvatarPicker.getHost(this.picker) == null) {
            return;
        }
        ProfileAvatarPicker.getHost(this.picker);
        Bitmap decodeSampledBitmap = EditInfoUtils.decodeSampledBitmap(ProfileAvatarPicker.getAvatarPath(this.picker));
        // When decoding gives null, the file stays untouched and its path is still handed on.
        if (decodeSampledBitmap != null) {
            Bitmap compressBitmap = EditInfoUtils.compressBitmap(decodeSampledBitmap);
            EditInfoUtils.saveBitmapToFile(ProfileAvatarPicker.getAvatarPath(this.picker), compressBitmap);
            compressBitmap.recycle();
        }
        ProfileAvatarPicker.uploadAvatar(this.picker);
    }
}
