/*
 * Does the same decode, compress, overwrite and upload steps for an AvatarPicker as
 * AvatarProcessRunnable, but has no catch, so any exception reaches whatever runs the task.
 */
package account.profile.edit;

import android.graphics.Bitmap;

import profile.edit.EditInfoUtils;

public class AvatarProcessTask implements Runnable {
    public final AvatarPicker picker;

    public AvatarProcessTask(AvatarPicker avatarPicker) {
        this.picker = avatarPicker;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Returns without any work once the picker has no host.
        if (AvatarPicker.getHost(this.picker) == null) {
            return;
        }
        AvatarPicker.getHost(this.picker);
        Bitmap decodeSampledBitmap = EditInfoUtils.decodeSampledBitmap(AvatarPicker.getAvatarPath(this.picker));
        // A null decode skips compression, and the original file is uploaded.
        if (decodeSampledBitmap != null) {
            Bitmap compressBitmap = EditInfoUtils.compressBitmap(decodeSampledBitmap);
            EditInfoUtils.saveBitmapToFile(AvatarPicker.getAvatarPath(this.picker), compressBitmap);
            compressBitmap.recycle();
        }
        AvatarPicker.uploadAvatar(this.picker);
    }
}
